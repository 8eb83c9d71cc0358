/*
 * Lists the venues of one city and state, received as intent extras, and opens Venue for the
 * tapped entry. setUpApiUrl sets the title and subtitle and requests the venue list; parseResults
 * builds the row adapter from the "main" array.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class CityVenues : ListBase() {

    override fun setUpApiUrl() {

        // A missing extra turns into the text "null" through toString and is used in both the
        // query and the title.
        val city = intent.getStringExtra("city").toString()
        val state = intent.getStringExtra("state").toString()

        supportActionBar!!.title = city
        supportActionBar!!.subtitle = state

        // Same endpoint as CityTeams; type=venues selects the venue list instead of teams.
        callApi(createApiUrl("city.php", "city=" + cleanString(city) +
                "&state=" + cleanString(state) + "&type=venues", 1))

    }

    override fun parseResults(serverMsg: String) {

        try {

            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if(jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)
            // Only the row's "name" is sent on to Venue, so venue names are the key Venue works
            // from.
            viewAdapter = AdapterSimpleImage(jsonMain) { position ->

                val venueInfo = jsonMain.getJSONObject(position)

                val venueName = venueInfo.getString("name")

                val intent = Intent(this, Venue::class.java)
                intent.putExtra("venue", venueName)
                startActivity(intent)

            }

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }

        } catch (e : Exception) {

            // Reached on bad JSON or missing "avfms"/"main" keys; any earlier adapter stays in
            // place.
            binding.contentMain.emptyList.visibility = View.VISIBLE

        }

    }

}
