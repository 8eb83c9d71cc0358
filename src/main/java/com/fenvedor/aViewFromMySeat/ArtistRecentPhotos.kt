/*
 * Pages through an artist's recent photos in ListEndless: setUpApiUrl reads the artist from the
 * intent, sets the title and asks for the first page, and constructApiUrl builds each page's
 * artist.php address from currentPage.
 */
package com.fenvedor.aViewFromMySeat

class ArtistRecentPhotos : ListEndless() {

    private var artist = ""

    /**
     * artist keeps the raw name for the title; cleanString is applied only when the query is
     * built.
     */
    override fun constructApiUrl(): String {
        return createApiUrl(
            "artist.php",
            "artist=${cleanString(artist)}&type=recent_photos",
            currentPage
        )
    }

    override fun setUpApiUrl() {
        // A missing extra becomes the text "null", which is then used as the title and in the
        // query.
        artist = intent.getStringExtra("artist").toString()
        supportActionBar!!.title = artist
        callApi(constructApiUrl())
    }

}
