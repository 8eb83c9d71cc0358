/*
 * Builds the query for a paged list of recent photos at one venue from the launching intent's
 * extras, then starts the first fetch through the list base class. The query string is stored in
 * apiVars because constructApiUrl combines it with the current page each time it is called.
 */
package com.fenvedor.aViewFromMySeat

import java.net.URLEncoder

class VenueRecentPhotos : ListEndless() {
    private var venue = ""
    private var venueForUrl = ""
    private var photoType = ""
    private var section = ""
    private var sectionForUrl = ""
    private var apiVars = ""

    override fun setUpApiUrl() {
        val urlExtras = intent.extras

        if (urlExtras != null) {
            if (urlExtras.containsKey("venue")) {
                venue = intent.getStringExtra("venue").toString()
                venueForUrl = cleanString(venue)
            }

            if (urlExtras.containsKey("photo_type")) {
                photoType = intent.getStringExtra("photo_type").toString()
            }

            if (urlExtras.containsKey("section")) {
                section = intent.getStringExtra("section").toString()
                sectionForUrl = URLEncoder.encode(section, "UTF-8")
            }
        }

        if (venue != "") {
            // photo_type takes precedence over section. For example, a venue with section "Block
            // 101" gives section=Block+101&type=recent_photos. With no venue extra, apiVars stays
            // empty and the title is not changed.
            apiVars = if (photoType != "") {
                "venue=$venueForUrl&photo_type=${URLEncoder.encode(photoType, "UTF-8")}&type=recent_by_type"

            } else if (section != "") {
                "venue=$venueForUrl&section=$sectionForUrl&type=recent_photos"

            } else {
                "venue=$venueForUrl&type=recent_photos"
            }

            title = venue
        }

        callApi(constructApiUrl())
    }

    override fun constructApiUrl(): String {
        return createApiUrl("venue.php", apiVars, currentPage
        )
    }
}
