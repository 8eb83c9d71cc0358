/*
 * Shows a three-column grid of trophies for one group (event, venue or special), taken from the
 * launching intent and defaulting to event. setUpApiUrl marks the current group's button, wires
 * the group buttons and the show-all toggle, then fetches trophies.php through OkHttp. The
 * callback moves to the main thread and hands the reply to parseResults, which fills the grid.
 * Tapping a trophy opens Trophy with the whole list as JSON and the tapped position.
 * constructApiUrl reads the shared group and showAll fields on every fetch.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ActivityTrophiesAllBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class TrophiesAll : AppBase() {

/**
 * Set by setUpViewBindings. setUpMainUI, setUpApiUrl and the network callbacks all read it, so
 * that method must run first.
 */
lateinit var binding: ActivityTrophiesAllBinding
lateinit var viewAdapter: RecyclerView.Adapter<*>
lateinit var viewManager: RecyclerView.LayoutManager
lateinit var recyclerView: RecyclerView
var client = OkHttpClient()
var json = JSONObject()
var jsonAll = JSONObject()
var jsonMain = JSONArray()
/**
 * The trophy group being requested. Only "special", "event" and "venue" have a matching button in
 * setUpApiUrl.
 */
private var group = "event"
private var showAll = false

override fun setUpViewBindings() {
    binding = ActivityTrophiesAllBinding.inflate(layoutInflater)
    setContentView(binding.root)
    nav = binding.navView
    navMenu = binding.navView.getMenu()
    navDrawerLayout = binding.drawerLayout
    customizeDrawerHeader()
  }

override fun setUpMainUI() {
    setSupportActionBar(binding.contentMain.toolbar)
    binding.contentMain.fab.setOnClickListener {
        val mainIntent =  Intent(
                this,
                Share::class.java
            )
        startActivity(mainIntent)
    }
    val toggle = ActionBarDrawerToggle(this, binding.drawerLayout,
        binding.contentMain.toolbar,
        R.string.open, R.string.close
      )
    binding.drawerLayout.addDrawerListener(toggle)
    toggle.syncState()
    binding.navView.setNavigationItemSelectedListener(this)
  }

fun constructApiUrl(): String {
    var apiUrl = "trophies.php"
    // For example, myUsername "u1", group "venue" and showAll false give
    // name=u1&group=venue&show_all_in_group=false.
    var params = "name=" + myUsername + "&" + "group=" + group + "&" +
               "show_all_in_group=" + showAll
    return createApiUrl(apiUrl, params, 1)
  }

override fun setUpApiUrl() {
    setTitle("Trophies")
    try {
        val extras = intent.extras
        if (extras != null) {
            // Only an explicit "group" extra replaces the default. getString with a default also
            // falls back to "event" when the stored value is null.
            if (extras.containsKey("group")) {
                group = extras.getString("group", "event")
          }
      }
    } catch (e: Exception) { }
    // With no username the request always asks for the whole group, and the toggle is hidden so it
    // cannot switch to the narrower list.
    if (myUsername == "") {
        showAll = true
        binding.contentMain.toggle.visibility = View.GONE
    } else {
        showAll = false
        binding.contentMain.toggle.visibility = View.VISIBLE
    }
    // The current group's button is shown selected and disabled so it cannot relaunch the same
    // screen. An unknown group matches no branch and keeps the title "Trophies".
    when (group) {
      "special" -> {
        binding.contentMain.trophiesSpecial.setSelected(true)
        binding.contentMain.trophiesSpecial.setClickable(false)
        binding.contentMain.trophiesSpecial.setEnabled(false)
        setTitle(getString(R.string.special_trophies))
        }
      "event" -> {
        binding.contentMain.trophiesEvent.setSelected(true)
        binding.contentMain.trophiesEvent.setClickable(false)
        binding.contentMain.trophiesEvent.setEnabled(false)
        setTitle(getString(R.string.event_trophies))
        }
      "venue" -> {
        binding.contentMain.trophiesVenue.setSelected(true)
        binding.contentMain.trophiesVenue.setClickable(false)
        binding.contentMain.trophiesVenue.setEnabled(false)
        setTitle(getString(R.string.venue_trophies))
        }
    }
    // Each group button starts a new TrophiesAll with its group as an extra, rather than
    // refetching in place.
    binding.contentMain.trophiesEvent.setOnClickListener {
        val intent =  Intent(this, TrophiesAll::class.java)
        intent.putExtra("group", "event")
        startActivity(intent)
        }
    binding.contentMain.trophiesVenue.setOnClickListener {
        val intent =  Intent(this, TrophiesAll::class.java)
        intent.putExtra("group", "venue")
        startActivity(intent)
        }
    binding.contentMain.trophiesSpecial.setOnClickListener {
        val intent =  Intent(this, TrophiesAll::class.java)
        intent.putExtra("group", "special")
        startActivity(intent)
        }
    // Flipping the toggle updates showAll before the URL is rebuilt, since constructApiUrl reads
    // that field.
    binding.contentMain.toggle.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            showAll = true
            callApi(constructApiUrl())
        } else {
            showAll = false
            callApi(constructApiUrl())
        }
    }
    callApi(constructApiUrl())
  }

fun callApi(apiUrl: String) {
    val request = Request.Builder()
        .url(apiUrl)
        .build()
    client.newCall(request).enqueue(object : Callback {
        // OkHttp runs these callbacks off the main thread, so every view change is posted to the
        // main looper.
        var mainHandler = Handler(applicationContext.getMainLooper())

        override fun onFailure(call: Call, e: IOException) {
        // No alert is raised once the activity is finishing.
        if (!this@TrophiesAll.isFinishing) {
            try {
                mainHandler.post {
                    binding.contentMain.emptyList.visibility = View.VISIBLE
                    binding.contentMain.progressBar.visibility = View.GONE
                    showAlert(this@TrophiesAll, this@TrophiesAll.getText(R.string.could_not_connect), null, {}, null, R.string.ok)
                  }
              }
            catch (e: Exception) {
                mainHandler.post {
                    Toast.makeText(this@TrophiesAll, R.string.could_not_connect, Toast.LENGTH_LONG).show()
                  }
                }
            }
          }

        override  fun onResponse(call: Call, response: Response)  {
        // The body is read on the callback thread. An empty reply is treated as an error, not as
        // an empty list.
        var serverMsg = response.body!!.string()
        if (serverMsg != "") {
            mainHandler.post {
                parseResults(serverMsg)
                binding.contentMain.progressBar.visibility = View.GONE
              }
        } else {
            mainHandler.post {
                binding.contentMain.emptyList.visibility = View.VISIBLE
                binding.contentMain.progressBar.visibility = View.GONE
                showAlert(this@TrophiesAll, this@TrophiesAll.getText(R.string.error_occurred), null, {}, null,
                  R.string.ok)
                }
            }
        }
    })

  }

fun parseResults (serverMsg: String) {
    // Any missing key or malformed JSON lands in the catch, which shows the empty-list view
    // instead of crashing.
    try {
    json = JSONObject(serverMsg)
    jsonAll = json.getJSONObject("avfms")
    jsonMain = jsonAll.getJSONArray("main")
    Log.d("avfms", "$jsonMain")
    if (jsonMain.length() == 0) {
      binding.contentMain.emptyList.visibility = View.VISIBLE
    } else {
      binding.contentMain.emptyList.visibility = View.GONE
    }
    // Three trophies per row.
    viewManager = GridLayoutManager(this, 3)
    viewAdapter = AdapterTrophies(jsonMain) { i ->
    val intent =  Intent(this, Trophy::class.java)
    // The full list travels as text alongside the tapped index i.
    intent.putExtra("json", "$jsonMain")
    intent.putExtra("position", i)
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
