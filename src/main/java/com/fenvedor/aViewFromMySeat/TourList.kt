/*
 * Shows the tours of the artist named in the launching intent. The name titles the toolbar and,
 * after cleanString, becomes the artist parameter for tour_list.php. The reply fills a plain-text
 * list, and tapping a row opens TourRecentPhotos with that tour's id and name.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class TourList : ListBase() {

var artist = ""
private var artistForUrl = ""

override fun setUpApiUrl() {
    // Wrapping the extra in a template means a missing value becomes the text "null" rather than a
    // null reference.
    artist = "${intent.getStringExtra("artist")}"
    artistForUrl = cleanString(artist)
    supportActionBar!!.setTitle(artist)
    var apiUrl = createApiUrl("tour_list.php", "artist=" + artistForUrl, 1)
    callApi(apiUrl)
  }

override fun parseResults (serverMsg: String) {
    try {
    json = JSONObject(serverMsg)
    jsonAll = json.getJSONObject("avfms")
    jsonMain = jsonAll.getJSONArray("main")
    if (jsonMain.length() == 0) {
      binding.contentMain.emptyList.visibility = View.VISIBLE
      } else {
      binding.contentMain.emptyList.visibility = View.GONE
    }
    viewManager = LinearLayoutManager(this)
    // The click handler reads row i from the same jsonMain array the adapter shows, so list
    // positions and JSON indexes match.
    viewAdapter = AdapterPlainText(jsonMain) { i -> //i is the adapter position
    var jsonMainObject = jsonMain.getJSONObject(i)
    var tourId = jsonMainObject.getString("tour_id")
    var tourName = jsonMainObject.getString("tour_name")
    val intent =  Intent(this, TourRecentPhotos::class.java)
    intent.putExtra("tour_id", tourId)
    intent.putExtra("tour_name", tourName)
    startActivity(intent)
        }
    recyclerView = binding.contentMain.myRecyclerView.apply {
    setHasFixedSize(true)
    layoutManager = viewManager
    adapter = viewAdapter
        }

    } catch (e: Exception) { binding.contentMain.emptyList.visibility = View.VISIBLE }
  }


  }
