/*
 * Pages through recent photos of the show from the "show" extra, asking theater.php with
 * currentPage.
 */
package com.fenvedor.aViewFromMySeat

class ShowRecentPhotos : ListEndless() {

    private var show = ""

    override fun constructApiUrl(): String {
        return createApiUrl(
            "theater.php",
            "show=${cleanString(show)}&type=recent_photos",
            currentPage
        )
    }

    override fun setUpApiUrl() {
        // A missing extra becomes the text "null".
        show = intent.getStringExtra("show").toString()
        supportActionBar!!.title = show
        callApi(constructApiUrl())
    }

}
