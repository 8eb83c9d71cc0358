/*
 * Shows a searchable list of events chosen by whichever filter extra the launching intent carries.
 * setUpApiUrl turns that extra into a schedule.php request and sets the toolbar title.
 * parseResults stores the returned array in jsonMain and binds it to the recycler view. Each
 * keystroke in the search box filters jsonMain by event name and swaps in a new adapter, so
 * filtering works only on rows parseResults has already stored. Tapping a row opens EventDetails
 * with that event's JSON.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONArray
import org.json.JSONObject

class Events : ListBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.contentMain.searchView.visibility = View.VISIBLE
        binding.contentMain.searchViewParent.visibility = View.VISIBLE
        binding.contentMain.searchView.queryHint = getString(R.string.filter_events)

        // Swaps the search box background between focused and unfocused drawables as focus moves
        // in and out.
        binding.contentMain.searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.contentMain.searchView.setBackgroundResource(R.drawable.search_box_background_focused)
            } else {
                binding.contentMain.searchView.setBackgroundResource(R.drawable.search_box_background)
            }
        }

        binding.contentMain.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returns true and does nothing else, because filtering already happens on each text
            // change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Rebuilds the list from the full jsonMain each time with a case-insensitive substring
            // match, e.g. "rock" keeps "Rock Fest" and "Classic ROCK Night". An empty query
            // matches every name, so clearing the box restores the whole list, while a null query
            // leaves it empty.
            override fun onQueryTextChange(newText: String?): Boolean {
                // Filter data
                val newEvents = JSONArray()

                for (i in 0 until jsonMain.length()) {
                    val thisObject = jsonMain.getJSONObject(i)
                    // A row with no name gets "", which only an empty query matches.
                    val name = thisObject.optString("name", "")

                    if (newText != null) {
                        if (name.contains(newText, true)) {
                            newEvents.put(thisObject)
                        }
                    }
                }

                // Load data on the recycler view
                adapterHelper(newEvents)

                // The layout manager set in parseResults is left in place; only the adapter is
                // replaced.
                binding.contentMain.myRecyclerView.also {
                    it.setHasFixedSize(true)
                    it.adapter = viewAdapter
                    recyclerView = it
                }

                return true
            }
        })
    }

    /**
     * Checks the extras in a fixed order (team, venue, artist, show, college, city with state) and
     * uses the first match, so extras {venue, artist} produce "venue=...". Every request asks for
     * page 1.
     */
    override fun setUpApiUrl() {
        var action = ""
        var params = ""

        try {
            action = "schedule.php"
            if (intent.extras != null && intent.extras!!.containsKey("team")) {
                // getStringExtra gives null when the key holds no string, and toString turns that
                // into the text "null".
                val team = intent.getStringExtra("team").toString()

                // create a param string using team name and photo type
                params =
                    "team=" + cleanString(team) + "&photo_type=" + cleanString(
                        intent.getStringExtra("photoType").toString()
                    )
                // If there is no action bar, the !! throws, and the catch below drops the request
                // and shows the toast instead.
                supportActionBar!!.title = team
            } else if (intent.extras != null && intent.extras!!.containsKey("venue")) {
                val venue = intent.getStringExtra("venue").toString()
                params = "venue=" + cleanString(venue)
                supportActionBar!!.title = venue
            } else if (intent.extras != null && intent.extras!!.containsKey("artist")) {
                val artist = intent.getStringExtra("artist").toString()
                params = "artist=" + cleanString(artist)
                supportActionBar!!.title = artist
            } else if (intent.extras != null && intent.extras!!.containsKey("show")) {
                val show = intent.getStringExtra("show").toString()
                params = "show=" + cleanString(show)
                supportActionBar!!.title = show
            } else if (intent.extras != null && intent.extras!!.containsKey("college")) {
                val college = intent.getStringExtra("college").toString()
                params = "college=" + cleanString(college)
                supportActionBar!!.title = college
            } else if (intent.extras != null && intent.extras!!.containsKey("city")
                && intent.extras!!.containsKey("state")
            ) {
                val city = intent.getStringExtra("city").toString()
                val state = intent.getStringExtra("state").toString()

                params = "city=" + cleanString(city) + "&state=" + cleanString(state)
                supportActionBar!!.title = city
                supportActionBar!!.subtitle = state
            } else {
                params = ""
                action = ""
            }
        } catch (e: Exception) {
            params = ""
            action = ""
        }

        // An empty action means no filter was recognised, so no request is made.
        if (action != "") {
            callApi(createApiUrl(action, params, 1))
        } else {
            Toast.makeText(this, R.string.no_events_found, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Expects a body of the form {"avfms":{"main":[...]}}; a missing key or bad JSON throws and
     * only the empty-list view is shown.
     */
    override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            // use a linear layout manager
            viewManager = LinearLayoutManager(this)

            // Starts with the full, unfiltered array.
            adapterHelper(jsonMain)

            binding.contentMain.myRecyclerView.also {
                it.setHasFixedSize(true)
                it.layoutManager = viewManager
                it.adapter = viewAdapter
                recyclerView = it
            }
        } catch (e: Exception) {
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }

    /**
     * The click handler captures myData, so position indexes the array currently shown (filtered
     * or full), not always jsonMain.
     */
    private fun adapterHelper(myData: JSONArray) {
        viewAdapter = AdapterEvents(myData) { position ->
            // get object from the shown data using position
            val thisEvent = myData.getJSONObject(position)
            val jsonString = thisEvent.toString()

            // Launch detail view passing in the json object
            val intent = Intent(this, EventDetails::class.java)
            // Sends the whole event object as a JSON string under the key "jsonMain".
            intent.putExtra("jsonMain", jsonString)
            startActivity(intent)
        }
    }
}
