/*
 * Lists the venues of the college named in the launching intent and opens the Venue screen for
 * whichever row is tapped. setUpApiUrl sets the title and requests the list through ListBase
 * helpers. parseResults then reads the reply's "avfms" object and its "main" array into the shared
 * json fields and binds that array to the recycler view.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class CollegeVenues : ListBase() {

    override fun setUpApiUrl() {
        // A missing extra gives null, which toString turns into the text "null", so the request
        // and title still get a value.
        val college = intent.getStringExtra("college").toString()

        val cleanedCollege = cleanString(college)

        this.supportActionBar!!.title = college

        callApi(createApiUrl("college.php","college=$cleanedCollege&type=venues",1))
    }


    override fun parseResults(serverMsg:String) {

        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // An empty "main" array shows the empty-list message while the recycler is still set
            // up with no rows.
            if (jsonMain.length()==0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterSimpleImage(
                jsonMain, { position ->
                    val name = jsonMain.getJSONObject(position).getString("name")
                    val openVenueIntent = Intent(this, Venue::class.java)
                    openVenueIntent.putExtra("venue",name)
                    startActivity(openVenueIntent)
                })

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }


        } catch (e: Exception) {
            // Any parse failure, such as a missing "avfms" or "main" key, shows the empty-list
            // message instead of crashing, and the adapter is not replaced.
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }

}
