/*
 * Pages through recent photos for one named event, taking its type and name from the launching
 * intent.
 */
package com.fenvedor.aViewFromMySeat

class OtherEventRecentPhotos : ListEndless() {

    private var eventType = ""
    private var eventName = ""

    override fun constructApiUrl() : String {
        return createApiUrl("other_event.php",
            "event_type=" + cleanString(eventType) + "&event_name=" + cleanString(eventName) + "&type=" + "recent_photos",
            currentPage)
    }

    override fun setUpApiUrl() {

        // If an extra is absent, the template turns the null into the text "null".
        eventType = "${intent.getStringExtra("eventType")}"
        eventName = "${intent.getStringExtra("eventName")}"

        supportActionBar!!.title = eventName

        callApi(constructApiUrl())
    }
}
