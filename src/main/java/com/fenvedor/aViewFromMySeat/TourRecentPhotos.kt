/*
 * Builds the tour_photos.php request for currentPage from the intent's tour id, and titles the
 * toolbar with the tour name.
 */
package com.fenvedor.aViewFromMySeat

class TourRecentPhotos : ListEndless() {

private var tourName = ""
private var tourId = ""

override fun constructApiUrl(): String {
    tourId = "${intent.getStringExtra("tour_id")}"
    tourName = "${intent.getStringExtra("tour_name")}"
    supportActionBar!!.setTitle(tourName)
    return createApiUrl("tour_photos.php", "tour_id=" + tourId, currentPage)
  }

override fun setUpApiUrl() {
    callApi(constructApiUrl())
  }

}
