/*
 * Lists the teams playing at one venue. setUpApiUrl sends the venue name from the intent with
 * type=teams, and parseResults reads avfms.main into plain-text rows. A tap opens Team with the
 * venue, the team name and that row's photo_type.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class VenueTeams : ListBase() {
    var venue = ""

    public override fun setUpApiUrl() {
        // Kept in the field so the click handler can forward it to Team after the request
        // finishes.
        venue = intent.getStringExtra("venue").toString()
        val venueForUrl = cleanString(venue)
        supportActionBar!!.title = venue

        callApi(createApiUrl("venue.php","venue=$venueForUrl&type=teams", 1))
    }

    public override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // Both an empty array and a reply that fails to parse, caught below, show the
            // empty-list message.
            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE

            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)

            // The click lambda gets a position and looks the row up in jsonMain when it is tapped,
            // so it reads whatever array jsonMain holds at that moment.
            viewAdapter = AdapterPlainText(jsonMain) { position ->
                // on item clicked
                val jsonObject = jsonMain.getJSONObject(position)
                val name = jsonObject.getString("name")
                val photoType = jsonObject.getString("photo_type")

                val intent = Intent(this@VenueTeams, Team::class.java)
                intent.putExtra("venue", venue)
                intent.putExtra("team", name)
                intent.putExtra("photoType", photoType)
                startActivity(intent)
            }

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (ex: Exception) {
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }

}
