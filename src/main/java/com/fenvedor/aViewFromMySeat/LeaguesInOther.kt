/*
 * Lists the events for one non-league photo type and opens an event's recent photos when a row is
 * tapped. setUpApiUrl reads the type from the launching intent, titles the toolbar and starts the
 * request. ListBase then passes the reply to parseResults on the main thread, which fills the
 * shared json fields and the RecyclerView.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class LeaguesInOther : ListBase() {
    /**
     * Stored as a field because the row-click handler built in parseResults reads it after
     * setUpApiUrl has returned.
     */
    var photoType: String = ""

    override fun setUpApiUrl() {
        photoType = intent.getStringExtra("photoType").toString()

        val sportTitle = getSportResource(photoType, applicationContext)
        supportActionBar!!.setTitle(sportTitle)

        val url =
            createApiUrl("other_events.php", "event_type=" + cleanString(photoType), 1)
        callApi(url)
    }

    override fun parseResults(serverMsg: String) {
        try {
            // Expects {"avfms":{"main":[...]}}; unparseable text or a missing key jumps to the
            // catch, which shows the empty-list view.
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterSimpleImage(
                jsonMain
            ) { eventIndex ->
                val eventObj = jsonMain.getJSONObject(eventIndex)
                val eventName = eventObj.getString("name")

                val intent = Intent(this, OtherEventRecentPhotos::class.java)
                intent.putExtra("eventType", photoType)
                intent.putExtra("eventName", eventName)
                startActivity(intent)
            }

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (e: Exception) {
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }
}
