/*
 * Lists the photo types recorded for one venue, and opens VenueRecentPhotos filtered by the tapped
 * type. setUpApiUrl reads the venue extra and requests venue.php with type=photo_types.
 * parseResults turns the response's avfms.main array into a plain-text list whose rows open that
 * screen with their name.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class VenuePhotoTypes : ListBase() {

  var venue = ""

  override fun setUpApiUrl(){

    // toString turns a missing extra into the text "null", which then becomes the title and the
    // query value.
    venue = intent.getStringExtra("venue").toString()

    supportActionBar!!.title = venue
    callApi(createApiUrl("venue.php", "venue=" + cleanString(venue) + "&type=photo_types", 1))
  }

  override fun parseResults(serverMsg: String) {

    try {
      json = JSONObject(serverMsg)
      jsonAll = json.getJSONObject("avfms")
      jsonMain = jsonAll.getJSONArray("main")

      // An empty array shows the empty message, but the adapter is still built with no rows.
      if (jsonMain.length() == 0) {
        binding.contentMain.emptyList.visibility = View.VISIBLE
      } else {
        binding.contentMain.emptyList.visibility = View.GONE
      }

      // specify a layout manager and an adapter
      viewManager = LinearLayoutManager(this)
      // The click handler receives the row position and uses it as the index into jsonMain.
      viewAdapter = AdapterPlainText(jsonMain) {

        // Handle click event
        val obj = jsonMain.getJSONObject(it)
        val type = obj.getString("name")

        val intent = Intent(this, VenueRecentPhotos::class.java)
        intent.putExtra("venue", venue)
        intent.putExtra("photo_type", type)
        startActivity(intent)
      }

      val myRecyclerView = binding.contentMain.myRecyclerView
      myRecyclerView.apply {
        setHasFixedSize(true)
        layoutManager = viewManager
        adapter = viewAdapter

      }
      recyclerView = myRecyclerView

    } catch (e: Exception) {
      // Any parse error shows the empty message and leaves the recycler view unchanged.
      binding.contentMain.emptyList.visibility = View.VISIBLE
    }

  }

}
