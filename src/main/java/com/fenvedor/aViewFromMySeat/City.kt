/*
 * Shows one city's page: the city and state come from the launching intent, title the action bar
 * and are passed on by each button that opens the venues, teams, events and hotels screens.
 * setUpPage then builds a city.php request, and OkHttp runs it on a background thread. The
 * callback reads the first object of the "main" array inside "avfms" and posts its view changes
 * through a Handler on the main looper. Its "gps" text either wires the directions button to a
 * maps intent or hides it, and its "newest_image" either loads the featured image or hides it. The
 * other methods rely on binding having been assigned in setUpViewBindings.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityCollegeBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class City: AppBase() {
    lateinit var binding: ActivityCollegeBinding
    /**
     * A single client, reused for every request this screen makes.
     */
    private var client = OkHttpClient()
    /**
     * Set by the response callback: json holds the whole reply, jsonAll its "avfms" object and
     * jsonMain that object's "main" array.
     */
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()

    private var city = ""
    private var state = ""
    /**
     * Filled from the reply's "gps" field and read later by the directions click handler.
     */
    var gps = ""

    override fun setUpViewBindings()
    {
        binding = ActivityCollegeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Navigation
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout

        // customize nav bar
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {

        setSupportActionBar(binding.contentMain.toolbar)

        // FAB
        binding.contentMain.fab.setOnClickListener {
            startActivity(
                Intent(this, Share::class.java))
            navMenu = binding.navView.menu
        }

        // NAVIGATION DRAWER
        // toggle
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // set listener
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpPage(){

        super.setUpPage()

        // getStringExtra returns null for a missing key, and toString on that null gives the text
        // "null", so city and state are always non-null strings.
        city = intent.getStringExtra("city").toString()
        state = intent.getStringExtra("state").toString()

        supportActionBar!!.title = city
        supportActionBar!!.subtitle = state

        binding.contentMain.upload.setOnClickListener {
            startActivity(Intent(this, Share::class.java))
        }

        binding.contentMain.venues.setOnClickListener {
            startActivity(Intent(this, CityVenues::class.java).apply {
                putExtra("city",city)
                putExtra("state",state)
            })
        }

        binding.contentMain.teams.setOnClickListener {
            startActivity(Intent(this, CityTeams::class.java).apply {
                putExtra("city",city)
                putExtra("state",state)
            })
        }

        binding.contentMain.events.setOnClickListener {
            startActivity(Intent(this, Events::class.java).apply {
                putExtra("city",city)
                putExtra("state",state)
            })
        }

        binding.contentMain.hotels.setOnClickListener {
            startActivity(Intent(this, Hotels::class.java).apply {
                putExtra("city",city)
                putExtra("state",state)
            })

        }

        setUpApiUrl()
    }

    override fun setUpApiUrl(){

        // Each value goes through cleanString before joining, for example
        // "city=<city>&state=<state>&name=<user>&type=info"; type=info asks city.php for page
        // details rather than a list.
        val params = "city="+cleanString(city)+"&state="+cleanString(state)+"&name="+cleanString(myUsername)+"&type=info"

        callApi(createApiUrl("city.php", params, 1))
    }

    private fun callApi(apiUrl: String){

        // FEED API
        val request: Request = Request.Builder().url(apiUrl).build()

        client.newCall(request).enqueue(object : Callback {

            // onFailure and onResponse run on OkHttp's background thread, so view changes are
            // posted through this handler to the main thread.
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: okhttp3.Call, e: IOException) {

                mainHandler.post {
                    hideFeaturedImage()
                }
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                val body = response.body!!
                val serverMsg = body.string()

                if (serverMsg != "") {

                    // try to set the results
                    try {
                        json = JSONObject(serverMsg)

                        // set json
                        jsonAll = json.getJSONObject("avfms")
                        jsonMain = jsonAll.getJSONArray("main")

                        // get info from JSON
                        val jsonMainObject = jsonMain.getJSONObject(0)

                        // gps
                        var gpsSet = false
                        // getString throws when "gps" is absent, which skips setting gpsSet, so
                        // the check below still hides the directions button.
                        try {
                            gps = jsonMainObject.getString("gps")
                            if (gps != "") {
                                binding.contentMain.directions.setOnClickListener {
                                    Toast.makeText(
                                        this@City,
                                        R.string.opening_maps,
                                        Toast.LENGTH_LONG
                                    ).show()
                                    val gmmIntentUri = Uri.parse("geo:"+gps)
                                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                                    // Limits the intent to the Google Maps app; if it is not
                                    // installed, resolveActivity returns null and only the toast
                                    // appears.
                                    mapIntent.setPackage("com.google.android.apps.maps")
                                    if (mapIntent.resolveActivity(packageManager) != null) {
                                        startActivity(mapIntent)
                                    }
                                }
                            }
                            else
                            {
                                mainHandler.post { binding.contentMain.directions.visibility = View.GONE }
                            }
                            gpsSet = true
                        }
                        catch (e: Exception)
                        {
                        }

                        if (!gpsSet){
                            try {
                                mainHandler.post { binding.contentMain.directions.visibility = View.GONE }
                            }
                            catch (e: Exception)
                            {
                                return
                            }
                        }

                        // latest image
                        try {
                            // The image URL joins the API host, "/photos/" and the file name, for
                            // example host + "/photos/abc.jpg"; an empty name hides the image view
                            // instead.
                            val newestImage = jsonMainObject.getString("newest_image")
                            val featuredImageUrl = apiHost() + "/photos/"+newestImage

                            mainHandler.post {
                                if(newestImage != "")
                                {
                                    setFeaturedImage(featuredImageUrl)
                                }
                                else
                                {
                                    hideFeaturedImage()
                                }
                            }
                        }
                        catch (e: Exception)
                        {
                        }

                        return

                    }
                    catch (e: Exception){
                        // don't even return the images
                        return
                    }
                }
                else
                {
                    // An empty reply means nothing to show, so the featured image area is hidden.
                    mainHandler.post{
                        hideFeaturedImage()
                    }
                }
            }
        })
    }

    fun hideFeaturedImage()
    {
        binding.contentMain.image.visibility = View.GONE
    }

    fun setFeaturedImage(url: String)
    {
        // try featured image
        try{
            // Picasso shows the placeholder drawable while the image loads and fills the image
            // view once the download completes.
            Picasso.get().load(url).placeholder(R.drawable.placeholder).into(binding.contentMain.image)
        }
        catch (e: Exception){
            binding.contentMain.image.visibility = View.GONE
        }
    }
}
