/*
 * Lists the teams of one city and state, received as intent extras, and opens Team for the tapped
 * entry. setUpApiUrl sets the title and requests the teams list; parseResults turns the response
 * into a row adapter.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class CityTeams : ListBase() {

    override fun setUpApiUrl() {

        // A missing extra turns into the text "null" through toString and is sent in the query
        // like any other value.
        val city = intent.getStringExtra("city").toString()
        val state = intent.getStringExtra("state").toString()

        supportActionBar!!.title = city

        // type=teams picks the teams list from the same city endpoint that CityVenues queries with
        // type=venues.
        callApi(createApiUrl("city.php", "city=" + cleanString(city) +
                "&state=" + cleanString(state) + "&type=teams", 1))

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
            // Each row object must have "name" and "venue"; if either key is missing, getString
            // throws inside this click handler.
            viewAdapter = AdapterSimpleImage(jsonMain) { position ->

                val team = jsonMain.getJSONObject(position)

                val teamName = team.getString("name")
                val venueName = team.getString("venue")

                val intent = Intent(this, Team::class.java)
                intent.putExtra("venue", venueName)
                intent.putExtra("team", teamName)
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
