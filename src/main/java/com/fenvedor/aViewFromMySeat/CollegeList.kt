/*
 * Lists the colleges of one state and country, which arrive as extras. constructApiUrl reads the
 * extras, titles the toolbar and builds the college_list request that setUpApiUrl sends through
 * callApi. parseResults turns the reply's avfms.main array into rows, and each row opens College
 * for its name. A spinner selection replaces country and sends the request again through
 * delayedApiCall.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class CollegeList: CityStateList() {

  private var country = "United States"
  private var state = "Pennsylvania"

  /**
   * Construct api url.
   */
  override fun constructApiUrl(): String{
    try {
      val extras = intent.extras
      // A missing extra does not keep the default: toString on the null result gives the text
      // "null".
      country = extras?.getString("country").toString()
    } catch (e: Exception) {}
    try {
      val extras = intent.extras
      state = extras?.getString("state").toString()
    } catch (e: Exception) {}
    // This runs on every URL build, so the title follows the current state and country.
    supportActionBar!!.title = state
    supportActionBar!!.subtitle = country
    val api = "college_list.php"
    val option = "state=${cleanString(state)}&country=${cleanString(country)}"
    return createApiUrl(api, option, 1)
  }

  /**
   *
   * Set up the page.
   */
  override fun setUpApiUrl() {
    // Hide header area
    binding.contentMain.headerArea.visibility = View.GONE
    // The header area is hidden before the first request.
    callApi(constructApiUrl())
  }

  /**
   * Override spinner event.
   */
  override fun onItemSelected(
    parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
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
        val college = jsonObject.getString("name")
        val i = Intent(this, College::class.java)
        i.putExtra("college", college)
        startActivity(i)
      }
      // Initialize recycler view
      val recyclerView = binding.contentMain.myRecyclerView
      recyclerView.setHasFixedSize(true)
      recyclerView.layoutManager = viewManager
      recyclerView.adapter = viewAdapter
      this.recyclerView = recyclerView
    } catch (e: Exception) {
      // A parse failure, such as a missing avfms key, shows the empty-list view and leaves the
      // recycler's previous adapter in place.
      binding.contentMain.emptyList.visibility = View.VISIBLE
    }
  }

}
