/*
 * Lists photos the user has sent high fives to, one page at a time, through ListEndless.
 * constructApiUrl builds the my_favorite.php photos request for currentPage. parseResults lets the
 * base class handle the response first, then reads jsonMain to show or hide a high-fives empty
 * graphic.
 */
package com.fenvedor.aViewFromMySeat

import android.view.View

class FavoritePhotos : ListEndless() {

    override fun constructApiUrl(): String {
        // Reads currentPage on each call, so every request uses the page number current at that
        // moment.
        return createApiUrl("my_favorite.php", "type=photos&name=$myUsername", currentPage)
    }

    override fun setUpApiUrl() {
        supportActionBar!!.title = getString(R.string.high_fives_sent)
        callApi(constructApiUrl())
    }

    override fun parseResults(serverMsg: String) {
        // jsonMain is only read after the base class has handled the response.
        super.parseResults(serverMsg)

        try {
            if (jsonMain.length() == 0) {
                // Show empty man message
                setNotFoundGraphic()
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }
        } catch (e: Exception) {
            setNotFoundGraphic()
        }
    }

    /**
     * Unlike the other favourites screens, this one keeps the layout's image scale type.
     */
    private fun setNotFoundGraphic() {
        binding.contentMain.emptyListTitle.text = getString(R.string.no_highfives)
        binding.contentMain.emptyListSubTitle.text =
            getString(R.string.look_for_high_five_button)
        binding.contentMain.emptyListImage.setImageResource(R.drawable.no_highfives)
        binding.contentMain.emptyList.visibility = View.VISIBLE
    }
}
