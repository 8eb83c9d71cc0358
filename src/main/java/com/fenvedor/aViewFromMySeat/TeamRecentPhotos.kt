/*
 * Shows a paged list of one team's recent photos. setUpApiUrl reads the venue, team and photo type
 * from the launching intent, titles the bar with the team and requests data, and constructApiUrl
 * rebuilds the team.php query for currentPage.
 */
package com.fenvedor.aViewFromMySeat

class TeamRecentPhotos : ListEndless() {

    private var venue = ""
    private var team = ""
    private var photoType = ""

    override fun constructApiUrl(): String{
        return createApiUrl(
            "team.php",
            "team="+cleanString(team) + "&venue=" + cleanString(venue) + "&photo_type=" + cleanString(photoType) + "&type=recent_photos",
            currentPage
        )
    }
    override fun setUpApiUrl() {
        venue = intent.getStringExtra("venue").toString()
        team = intent.getStringExtra("team").toString()
        photoType = intent.getStringExtra("photoType").toString()
        supportActionBar!!.title = team
        callApi(constructApiUrl())
    }

}
