/*
 * Lists the current user's own photos on an endlessly paged screen, inheriting loading and parsing
 * from ListEndless and only adding the request URL, the title and an empty-state graphic.
 * setUpApiUrl fires the first request and parseResults decides whether the empty view is shown.
 */
package com.fenvedor.aViewFromMySeat

import android.view.View

class MyPhotos : ListEndless() {

    override fun constructApiUrl() : String {

        var udid = ""
        try {
            // If getUDID throws, udid stays empty and the request is still sent with a blank udid
            // parameter.
            udid = getUDID(applicationContext)
        } catch (e: Exception) {
            // do nothing
        }

        return createApiUrl("my_photos.php", "name=" + myUsername + "&sha=" + sha + "&udid=" + udid,
            currentPage)
    }

    override fun setUpApiUrl() {

        supportActionBar!!.title = getText(R.string.my_newest_photos)

        callApi(constructApiUrl())
    }

    override fun parseResults(serverMsg: String) {

        // The base parse runs first so that jsonMain holds this response before its length is
        // checked.
        super.parseResults(serverMsg)
        try {
            if ( jsonMain.length() == 0 ) {
                setNotFoundGraphic()
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            setNotFoundGraphic()
        }
    }

    private fun setNotFoundGraphic() {
        binding.contentMain.emptyListTitle.text = getString(R.string.no_my_photos)
        binding.contentMain.emptyListSubTitle.text = getString(R.string.photos_will_appear_here)
        binding.contentMain.emptyListImage.setImageResource(R.drawable.no_my_photos)
        binding.contentMain.emptyList.visibility = View.VISIBLE
    }
}
