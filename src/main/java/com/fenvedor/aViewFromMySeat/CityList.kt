/*
 * Lists the cities of one state and country: constructApiUrl reads both from the intent, puts them
 * in the action bar and builds a city_list.php URL. The parent class's callApi and delayedApiCall
 * do the fetching, and parseResults turns the reply's "main" array into an AdapterStates list.
 * Tapping a row opens City with that row's name and state. Picking an item in the selector
 * replaces the country and requests the list again after a delay.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class CityList: CityStateList() {

    private var country = "United States"
    private var state = "Pennsylvania"

    override fun constructApiUrl(): String {

        // set country
        try {
            // getStringExtra returns null for a missing key, and toString on that null gives
            // "null", so this assignment replaces the default whenever it runs.
            country = intent.getStringExtra("country").toString()
        }
        catch (e: Exception)
        {
        }

        // set state
        try {
            state = intent.getStringExtra("state").toString()
        }
        catch (e: Exception)
        {
        }

        // styling
        supportActionBar!!.title = state
        supportActionBar!!.subtitle = country

        return createApiUrl("city_list.php", "state="+ cleanString(state)+"&country="+ cleanString(country), 1)
    }

    override fun setUpApiUrl(){

        // The header area is hidden before the first request is made.
        binding.contentMain.headerArea.visibility = View.GONE

        callApi(constructApiUrl())
    }

    override fun onItemSelected( parent: AdapterView<*>?, view: View?,
                                 position: Int, id: Long )
    {
        // Only the country changes; the state read from the intent stays in the next request's
        // URL.
        country = parent!!.getItemAtPosition(position).toString()

        // delay
        delayedApiCall()

    }

    override fun parseResults(serverMsg: String){

        // try to set the results
        try {
            json = JSONObject(serverMsg)

            // set json
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // set empty text
            if (jsonMain.length() == 0){
                binding.contentMain.emptyList.visibility =  View.VISIBLE
            }
            else
            {
                binding.contentMain.emptyList.visibility =  View.GONE
            }

            // make an adapter
            viewManager = LinearLayoutManager(this)
            // The click lambda reads jsonMain when a row is tapped, so it uses whatever array is
            // stored at that moment.
            viewAdapter = AdapterStates(jsonMain) { position ->
                // get the object
                val cityObject = jsonMain.getJSONObject(position)
                val cityName = cityObject.getString("name")
                val stateName = cityObject.getString("state")

                startActivity(
                    Intent(this, City::class.java).apply {
                        putExtra("city",cityName)
                        putExtra("state",stateName)
                    })
            }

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
            // Any parse failure, such as a missing "avfms" or "main" key, shows the empty-list
            // message and leaves the previous adapter in place.
            binding.contentMain.emptyList.visibility =  View.VISIBLE
        }
    }

    override fun onNothingSelected( parent: AdapterView<*>? )
    {
        //do nothing...
    }
}
