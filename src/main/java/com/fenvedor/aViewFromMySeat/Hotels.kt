/*
 * Lists hotels near a venue, a college, or a city and state. setUpApiUrl turns the start extras
 * into a hotels.php query. parseResults turns the reply's avfms.main array into an AdapterHotels
 * list, and tapping a row opens that hotel's url in a browser. Both methods override hooks of
 * ListBase and store their results in inherited fields (json, jsonAll, jsonMain, viewManager,
 * viewAdapter, recyclerView, binding).
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class Hotels: ListBase(){

    /**
     * Only the first matching extra counts, in the order venue, college, then city with state.
     * Example: venue "Fenway Park" is encoded as "Fenway+Park" and gives
     * <apiHost>/hotels.php?venue=Fenway+Park&page=1, while the raw name becomes the title.
     */
    override fun setUpApiUrl(){
        var params = ""
        var venue = ""
        var cityName = ""
        var stateName = ""
        try {
            val extras: Bundle? = intent.extras
            if (extras != null  && extras.containsKey("venue")) {
                val venueName = intent.getStringExtra("venue").toString()
                venue = cleanString(venueName)
                supportActionBar!!.setTitle(venueName)
                params = "venue=" + venue
            }
            else if (extras != null  && extras.containsKey("college")) {
                val collegeName = intent.getStringExtra("college").toString()
                venue = cleanString(collegeName)
                supportActionBar!!.setTitle(collegeName)
                params = "college=" + venue
            }
            else if (extras != null  && extras.containsKey("city") && extras.containsKey("state")) {
                // A city extra alone matches nothing, because both city and state are required.
                // The city becomes the title and the state the subtitle.
                cityName = intent.getStringExtra("city").toString()
                stateName = intent.getStringExtra("state").toString()
                val cleanCity = cleanString(cityName)
                val cleanState = cleanString(stateName)
                supportActionBar!!.setTitle(cityName)
                supportActionBar!!.setSubtitle(stateName)
                params = "city=" + cleanCity +"&state=" +  cleanState
            }
        } catch (e: Exception) {
        }

        // params stays empty if no known extra was found or reading extras threw. In that case
        // no request is made.
        if (params != ""){
            val apiUrl = createApiUrl("hotels.php", params, 1)
            callApi(apiUrl)
        }
        else{
            Toast.makeText(this, R.string.no_hotels_found, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * If the text is not JSON, or lacks avfms or main, the catch shows the empty-list view. An
     * empty main array shows that view too, but an empty adapter is still built.
     */
    override fun parseResults(serverMsg: String){
        try {

            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if (jsonMain.length() == 0){
                binding.contentMain.emptyList.visibility = View.VISIBLE
            }
            else{
                binding.contentMain.emptyList.visibility = View.GONE
            }

            // use a linear layout manager
            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterHotels(jsonMain)
            {
                    position ->
                val item = jsonMain.getJSONObject(position)
                val url = item.getString("url")

                Toast.makeText(this, R.string.opening_browser, Toast.LENGTH_LONG).show()

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            // Each parse gives the same RecyclerView a new manager and adapter, replacing any
            // earlier list.
            recyclerView = binding.contentMain.myRecyclerView.apply {
                // use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                setHasFixedSize(true)

                // use a linear layout manager
                layoutManager = viewManager

                // specify an viewAdapter
                adapter = viewAdapter

            }
        }
        catch (e: Exception){
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }
}
