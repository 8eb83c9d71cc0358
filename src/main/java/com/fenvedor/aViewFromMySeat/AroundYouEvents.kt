/*
 * Shows a list of events near the device's location, as the events tab of the AroundYou screen.
 * setUpApiUrl prepares the screen: it locks the events tab as selected, wires the other buttons,
 * loads the saved search distance and creates the fused location client before asking for the last
 * location. delayedApiCall sends a schedule.php request only when both inherited coordinates are
 * non-empty; otherwise it asks for the location again. parseResults turns the reply's
 * "avfms"."main" array into a RecyclerView list whose rows open each event's url.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.json.JSONObject

class AroundYouEvents : AroundYou(), LocationListener {

    override fun setUpApiUrl() {
        // The events button is selected, disabled and made unclickable so the tab that is already
        // showing cannot be started again.
        binding.contentMain.butEvents.isSelected = true
        binding.contentMain.butEvents.isEnabled = false
        binding.contentMain.butEvents.isClickable = false

        binding.contentMain.butVenues.setOnClickListener {
            val intent = Intent(this, AroundYou::class.java)
            startActivity(intent)
        }

        binding.contentMain.buttonDistance.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Done sends a new request with the current distance before collapsing the sheet.
        binding.contentMain.doneButton.setOnClickListener {
            delayedApiCall()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        binding.contentMain.cityButton.setOnClickListener {
            val cityList = Intent(this, CityList::class.java)
            startActivity(cityList)
        }

        binding.contentMain.settingsButton.setOnClickListener {
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.fenvedor.aViewFromMySeat"))
            startActivity(settingsIntent)
        }

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // With "20" as the default, a missing key gives "20"; toString on the nullable result
        // would turn a null into the text "null" instead of throwing.
        selectedDistance = sharedPref?.getString("selectedDistance", "20").toString()

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLastLocation()

    }


    /**
     * A reply such as {"avfms":{"main":[]}} shows the empty-list notice over an empty list. Any
     * parse error, such as bad JSON or a missing key, also shows the notice but leaves the
     * previous adapter in place.
     */
    override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = GONE
            }

            // Each successful parse builds a new layout manager and adapter, replacing the
            // previous list rather than appending to it.
            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterEvents(jsonMain) { position ->
                val element = jsonMain.getJSONObject(position)
                val eventUrl = element.getString("url")
                Toast.makeText(this, R.string.opening_browser, Toast.LENGTH_LONG).show()
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse(eventUrl)
                startActivity(openURL)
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

        } catch (e: Exception) {
            binding.contentMain.emptyList.visibility = VISIBLE
        }
    }

    override fun delayedApiCall() {
        if (lat != "" && lng != "") {
            // For example, lat 51.5, lng -0.1 and distance 20 give the parameters
            // "lat=51.5&lng=-0.1&distance=20" for page 1.
            val apiUrl =
                createApiUrl("schedule.php","lat=${lat}&lng=${lng}&distance=${selectedDistance}",1)
            callApi(apiUrl)
        } else {
            getLastLocation()
        }
    }
}
