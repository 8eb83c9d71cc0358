/*
 * Lists the teams of the college passed in the "college" extra. setUpApiUrl titles the toolbar and
 * requests college.php with type=teams through callApi. parseResults fills the list with
 * AdapterSimpleImage from the avfms.main array, and tapping a row opens Team with that row's name
 * and venue.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class CollegeTeams: ListBase() {

  /**
   *
   * Set up the page.
   */
  override fun setUpApiUrl() {
    val extras = intent.extras
    val college = extras?.getString("college").toString()
    // The raw name is used for the title and the cleaned one for the query. A missing extra
    // becomes the text "null".
    val cleanedCollege = cleanString(college)
    supportActionBar!!.title = college
    val api = "college.php"
    val option = "college=$cleanedCollege&type=teams"
    callApi(createApiUrl(api, option, 1))
  }

  /**
   * Parse results from api call.
   * Add listeners to view.
   */
  override fun parseResults(serverMsg: String){
    try {
      this.json = JSONObject(serverMsg) // json
      this.jsonAll = json.getJSONObject("avfms") // avfms
      this.jsonMain = jsonAll.getJSONArray("main") // array of results
      // Show no data
      if(jsonMain.length() == 0){
        binding.contentMain.emptyList.visibility = View.VISIBLE
      } else {
        binding.contentMain.emptyList.visibility = View.GONE
      }
      // Set adapter
      viewManager = LinearLayoutManager(this)
      this.viewAdapter = AdapterSimpleImage(jsonMain) { position ->
        val jsonObject = jsonMain.getJSONObject(position)
        val team = jsonObject.getString("name")
        val venue = jsonObject.getString("venue")
        val i = Intent(this, Team::class.java)
        i.putExtra("venue", venue)
        i.putExtra("team", team)
        startActivity(i)
      }
      // Initialize recycler view
      val recyclerView = binding.contentMain.myRecyclerView
      recyclerView.setHasFixedSize(true)
      recyclerView.layoutManager = viewManager
      recyclerView.adapter = viewAdapter
      this.recyclerView = recyclerView
    } catch (e: Exception) {
      // Malformed JSON or a missing avfms or main key shows the empty-list view.
      binding.contentMain.emptyList.visibility = View.VISIBLE
    }
  }

}
