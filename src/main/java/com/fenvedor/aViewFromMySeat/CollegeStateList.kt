/*
 * Lists the states that have colleges in the country picked in a spinner, and opens CollegeList
 * for a tapped state. setUpApiUrl fills the spinner from college_countries, selects index 1 and
 * registers this activity as listener. It then sends the first request for country, which starts
 * as "United States". Each later selection stores the chosen text in country and goes through
 * delayedApiCall. parseResults rebuilds the list from each reply's avfms.main array.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class CollegeStateList: CityStateList() {

  private var country = "United States"

  /**
   * Construct api url.
   */
  override fun constructApiUrl(): String{
    val api = "college_list.php"
    // Only country filters this request, while CollegeList also sends state.
    val option = "country=${cleanString(country)}"
    return createApiUrl(api, option, 1)
  }

  /**
   * Set up the page.
   */
  override fun setUpApiUrl() {
    // Adapter
    val countryFilter = binding.contentMain.countrySpinner
    ArrayAdapter.createFromResource(
      this,
      R.array.college_countries,
      android.R.layout.simple_spinner_item
    ).also { adapter ->
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
      countryFilter.adapter = adapter
    }
    // Set default selection
    countryFilter.setSelection(1)
    // Spinner click listener
    countryFilter.onItemSelectedListener = this
    // Call api
    callApi(constructApiUrl())
  }

  /**
   * Override spinner event.
   */
  override fun onItemSelected(
    parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // country keeps the spinner's display text, and row taps pass that same value on to
    // CollegeList.
    country = parent!!.getItemAtPosition(position).toString()
    delayedApiCall()
  }

  /**
   * Parse results from api call.
   * Add listeners to view.
   */
  override fun parseResults(serverMsg: String){
    try {
      json = JSONObject(serverMsg) // json
      jsonAll = json.getJSONObject("avfms") // avfms
      jsonMain = jsonAll.getJSONArray("main") // array of results
      // Show no data
      if(jsonMain.length() == 0){
        binding.contentMain.emptyList.visibility = View.VISIBLE
      } else {
        binding.contentMain.emptyList.visibility = View.GONE
      }
      // Set adapter
      viewManager = LinearLayoutManager(this)
      viewAdapter = AdapterStates(jsonMain) { position ->
        val jsonObject = jsonMain.getJSONObject(position)
        val state = jsonObject.getString("name")
        val i = Intent(this, CollegeList::class.java)
        i.putExtra("state", state)
        // country is read at tap time, so it is the latest spinner choice. That may differ from
        // the one that produced the shown rows if a newer request is still pending.
        i.putExtra("country", country)
        startActivity(i)
      }
      // Initialize recycler view
      val recyclerView = binding.contentMain.myRecyclerView
      recyclerView.setHasFixedSize(true)
      recyclerView.layoutManager = viewManager
      recyclerView.adapter = viewAdapter
      this.recyclerView = recyclerView
    } catch (e: Exception) {
      // Any parse failure shows the empty-list view.
      binding.contentMain.emptyList.visibility = View.VISIBLE
    }
  }
}
