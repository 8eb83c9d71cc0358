/*
 * Shows the sections of one venue as a filterable list. setUpApiUrl requests the section list for
 * the venue named in the intent, and parseResults turns the reply's avfms.main array into rows.
 * The search box rebuilds the adapter from a case-insensitive name match against that same array.
 * Tapping a row that is not a header opens VenueRecentPhotos for that venue and section, so venue
 * must be set before any tap.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONArray
import org.json.JSONObject

class VenueSections : ListBase() {
    var venue = ""

    public override fun setUpApiUrl() {
        // Stored in the field because both click handlers pass it on to VenueRecentPhotos.
        venue = intent.getStringExtra("venue").toString()
        val venueForUrl = cleanString(venue)
        supportActionBar!!.title = venue
        callApi(createApiUrl("section_list.php", "venue=$venueForUrl", 1))
    }

    public override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // An empty main array shows the empty-list message, and any parse error in the catch
            // below does the same.
            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE

            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)

            viewAdapter = AdapterTextRating(jsonMain) { position ->
                // on item clicked
                val jsonObject = jsonMain.getJSONObject(position)
                val name = jsonObject.getString("name")
                val photoType = jsonObject.getString("type")

                // Header rows only group the list and open nothing when tapped.
                if (photoType != "header") {
                    val intent = Intent(this@VenueSections, VenueRecentPhotos::class.java)
                    intent.putExtra("venue", venue)
                    intent.putExtra("section", name)
                    startActivity(intent)
                }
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.contentMain.searchView.visibility = View.VISIBLE
        binding.contentMain.searchViewParent.visibility = View.VISIBLE
        binding.contentMain.searchView.queryHint = getString(R.string.filter_sections)

        // Swaps the search box background to show whether it has focus.
        binding.contentMain.searchView.setOnQueryTextFocusChangeListener(View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.contentMain.searchView.setBackgroundResource(R.drawable.search_box_background_focused)
            } else {
                binding.contentMain.searchView.setBackgroundResource(R.drawable.search_box_background)
            }
        })

        binding.contentMain.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // search function
            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering always starts from the full jsonMain, so deleting characters widens
                // the list again. For example, "north" keeps "North Stand", an empty query keeps
                // every row, and a null query keeps none.
                val jsonFiltered = JSONArray()

                for (i in 0 until jsonMain.length()) {
                    val jsonObject = jsonMain.getJSONObject(i);
                    val jsonObjectName = jsonObject.optString("name", "")
                    if (newText != null) {
                        if (jsonObjectName.contains(newText, ignoreCase = true)) {
                            jsonFiltered.put(jsonObject)
                        }
                    }
                }

                // Positions now index jsonFiltered, not jsonMain, so this click handler must read
                // from the filtered array.
                viewAdapter = AdapterTextRating(jsonFiltered) { position ->
                    val jsonObject = jsonFiltered.getJSONObject(position)
                    val name = jsonObject.getString("name")
                    val photoType = jsonObject.getString("type")

                    if (photoType != "header") {
                        val intent = Intent(this@VenueSections, VenueRecentPhotos::class.java)
                        intent.putExtra("venue", venue)
                        intent.putExtra("section", name)
                        startActivity(intent)
                    }
                }

                // No new layout manager is set here, so the one from parseResults stays in place.
                recyclerView = binding.contentMain.myRecyclerView.apply {
                    setHasFixedSize(true)
                    adapter = viewAdapter
                }

                return true
            }

            // Returning true consumes the submit, since filtering already happens as each
            // character is typed.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }
        })

    }

}
