/*
 * Shows one of four leader boards: trophies, photos, venues or cities. binding is lateinit, so
 * setUpViewBindings has to run before setUpMainUI and setUpApiUrl use it. setUpApiUrl reads the
 * board type from the start extras, marks its tab and calls callApi. callApi fetches leaders.php
 * with OkHttp off the main thread and posts the reply through a main-looper Handler to
 * parseResults. Tapping a tab starts a new LeaderBoards for that type, and tapping a row opens
 * MemberPhotos for that member.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ActivityLeaderboardsBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class LeaderBoards : AppBase(){

    //this will hold pointer to binding object that will control activity
    lateinit var binding: ActivityLeaderboardsBinding

    lateinit var recyclerView: RecyclerView
    lateinit var viewAdapter: RecyclerView.Adapter<*>
    lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * One client serves the whole activity, and each callApi enqueues a new call on it.
     */
    var client: OkHttpClient = OkHttpClient()
    /**
     * parseResults reassigns these on each reply: json is the whole reply, jsonAll its avfms
     * object, and jsonMain the main array that both the adapter and the row taps read.
     */
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    /**
     * The board type sent to leaders.php. It stays "trophies" unless the start intent carries a
     * type extra.
     */
    private var type = "trophies"

    /**
     * Sets the inherited nav, navMenu and navDrawerLayout fields to the drawer views before
     * customizeDrawerHeader is called.
     */
    override fun setUpViewBindings(){

        //set this view with bindings
        binding = ActivityLeaderboardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI(){

        setSupportActionBar(binding.contentMain.toolbar)

        binding.contentMain.fab.setOnClickListener {
            startActivity(Intent(this@LeaderBoards, Share::class.java))
        }

        // Links the toolbar's menu icon to the drawer, and syncState makes the icon match the
        // drawer's current state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout,
            binding.contentMain.toolbar, R.string.open, R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this@LeaderBoards)
    }

    /**
     * Example: type "photos" and username "sam" give
     * <apiHost>/leaders.php?name=sam&type=photos&page=1. The username goes in as it is, without
     * cleanString.
     */
    fun constructApiUrl(): String {
        val phpFile = "leaders.php"
        val appendURL = "name=$myUsername&"  + "type=$type"
        return createApiUrl(phpFile, appendURL, 1)

    }

    /**
     * A type outside the four marks no button and keeps the generic title, yet it is still sent to
     * the API.
     */
    override fun setUpApiUrl(){

        setTitle(getText(R.string.leader_boards)) //by default title of all API call is leader boards

        // If reading the extras throws, type keeps its previous value.
        try {
            val extras: Bundle? = intent.extras
            if (extras != null  && extras.containsKey("type")) {
                type = extras.getString("type", "trophies")
            }
        } catch (e: Exception) {
        }

        when (type) {
            "trophies" -> {
                // The current board's button is shown selected and disabled, so it cannot restart
                // the same board.
                binding.contentMain.butTrophies.isSelected = true
                binding.contentMain.butTrophies.isClickable = false
                binding.contentMain.butTrophies.isEnabled = false
                setTitle(getText(R.string.most_trophies))
            }
            "photos" -> {
                binding.contentMain.butPhotos.isSelected = true
                binding.contentMain.butPhotos.isClickable = false
                binding.contentMain.butPhotos.isEnabled = false
                setTitle(getText(R.string.most_photos))
            }
            "venues" -> {
                binding.contentMain.butVenues.isSelected = true
                binding.contentMain.butVenues.isClickable = false
                binding.contentMain.butVenues.isEnabled = false
                setTitle(getText(R.string.most_venues))
            }
            "cities" -> {
                binding.contentMain.butCities.isSelected = true
                binding.contentMain.butCities.isClickable = false
                binding.contentMain.butCities.isEnabled = false
                setTitle(getText(R.string.most_cities))
            }
        }

        // Each tab starts a new LeaderBoards with its type, and this activity does not finish
        // itself here.
        binding.contentMain.butTrophies.setOnClickListener{
            val intent = Intent(this, LeaderBoards::class.java)
            intent.putExtra("type", "trophies")
            startActivity(intent)
        }

        binding.contentMain.butPhotos.setOnClickListener{
            val intent = Intent(this, LeaderBoards::class.java)
            intent.putExtra("type", "photos")
            startActivity(intent)
        }

        binding.contentMain.butVenues.setOnClickListener{
            val intent = Intent(this, LeaderBoards::class.java)
            intent.putExtra("type", "venues")
            startActivity(intent)
        }

        binding.contentMain.butCities.setOnClickListener{
            val intent = Intent(this, LeaderBoards::class.java)
            intent.putExtra("type", "cities")
            startActivity(intent)
        }

        callApi(constructApiUrl())
    }

     /**
      * The callbacks run on an OkHttp worker thread, so every view change is posted to the main
      * looper.
      */
     fun callApi(apiUrl : String){

        val request: Request = Request.Builder()
            .url(apiUrl)
            .build()

        //OkHTTP async call
        client.newCall(request).enqueue(object : Callback {

            var mainHandler = Handler(applicationContext.mainLooper)

            // An activity that is finishing gets no alert. The catch covers only the post call,
            // not the posted block, which runs later; its fallback is a toast instead of the
            // dialog.
            override fun onFailure(call: Call, e: IOException) {

                //return out of our activity if it is closing
                if (isFinishing) {
                    return
                }

                try {

                    mainHandler.post { //use handler to create a runnable on main thread
                        binding.contentMain.emptyList.visibility = View.VISIBLE
                        binding.contentMain.progressBar.visibility = View.GONE

                        this@LeaderBoards.showAlert(getText(R.string.could_not_connect),
                            onYesClicked = {}, positiveText = R.string.ok)
                    }

                }
                catch (e: java.lang.Exception){
                    mainHandler.post{ //use handler to create a runnable on main thread

                        Toast.makeText(this@LeaderBoards, R.string.could_not_connect,Toast.LENGTH_LONG).show()
                    }
                }
            }

            // The body is read in full on the worker thread, and the HTTP status is not consulted.
            // Any non-empty text goes to parseResults, while an empty body shows the empty list
            // and an error alert.
            override fun onResponse(call: Call, response: Response){

                val serverMsg: String = response.body!!.string()

                if (serverMsg != ""){
                    mainHandler.post { //use handler to create a runnable on main thread
                        parseResults(serverMsg)
                        binding.contentMain.progressBar.visibility = View.GONE
                    }
                }
                else{
                    mainHandler.post { //use handler to create a runnable on main thread
                        binding.contentMain.emptyList.visibility = View.VISIBLE
                        binding.contentMain.progressBar.visibility = View.GONE

                        this@LeaderBoards.showAlert(getText(R.string.error_occurred),
                            onYesClicked = {}, positiveText = R.string.ok)
                    }
                }
            }
        })
    }

    /**
     * Text that is not JSON, or lacks avfms or main, falls to the catch and shows the empty list.
     * An empty main array also shows it, but the adapter is still built.
     */
    fun parseResults(serverMsg : String){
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
            viewManager = LinearLayoutManager(this@LeaderBoards)
            viewAdapter = AdapterLeaderBoards(jsonMain, myUsername)
            {
                    // A tap reads the row's name and passes it to MemberPhotos as the name extra.
                    position ->
                val item = jsonMain.getJSONObject(position)
                val name = item.getString("name")

                val intent = Intent(this@LeaderBoards, MemberPhotos::class.java)
                intent.putExtra("name", name)
                startActivity(intent)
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
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }    
}
