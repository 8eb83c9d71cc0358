/*
 * Drives the main browse screen: it binds the layout and drawer, links each button to another
 * activity, and asks the server for featured photos and app announcements. Both requests use
 * OkHttp callbacks on a background thread and post view changes to the main looper. Featured
 * records land in jsonMain. Record 0 is shown at once, then a one-shot Timer task shows the record
 * at currentImage, advances the index and schedules itself again. The first announcement record
 * becomes an alert that may open an activity named by the server. onDestroy cancels the timer
 * thread.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityBrowseBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class Browse : AppBase() {
    lateinit var binding : ActivityBrowseBinding
    /**
     * Shared by the featured request and the announcement request.
     */
    var client: OkHttpClient = OkHttpClient()
    var json: JSONObject = JSONObject()
    var jsonAll: JSONObject = JSONObject()
    /**
     * Written on the OkHttp thread in callApi and read on the main thread and the timer thread.
     * While it is still empty, rotateImages does nothing.
     */
    var jsonMain: JSONArray = JSONArray()
    private val timer = Timer()
    /**
     * Starts at 1 because setFeaturedImage already shows record 0. It is only read and changed on
     * the timer thread.
     */
    private var currentImage = 1

    override fun setUpViewBindings() {
        binding = ActivityBrowseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        binding.contentMain.fab.setOnClickListener {
            startActivity(Intent(this, Share::class.java))
        }

        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar,
            R.string.open, R.string.close
        )

        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Passing this makes the activity itself handle drawer item clicks.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpPage() {
        super.setUpPage()
        binding.contentMain.butAroundYou.setOnClickListener {
            startActivity(Intent(this, AroundYou::class.java))
        }
        binding.contentMain.butFindVenues.setOnClickListener {
            startActivity(Intent(this, FindVenues::class.java))
        }
        binding.contentMain.butFindTeams.setOnClickListener {
            startActivity(Intent(this, FindTeams::class.java))
        }
        binding.contentMain.butOtherEvents.setOnClickListener {
            startActivity(Intent(this, FindOther::class.java))
        }
        binding.contentMain.butArtists.setOnClickListener {
            startActivity(Intent(this, ArtistList::class.java))
        }
        binding.contentMain.butShows.setOnClickListener {
            startActivity(Intent(this, ShowList::class.java))
        }
        binding.contentMain.butCities.setOnClickListener {
            startActivity(Intent(this, CityStateList::class.java))
        }
        binding.contentMain.butColleges.setOnClickListener {
            startActivity(Intent(this, CollegeStateList::class.java))
        }
        binding.contentMain.butRecent.setOnClickListener {
            startActivity(Intent(this, Recent::class.java))
        }
        binding.contentMain.butFeatured.setOnClickListener {
            startActivity(Intent(this, Featured::class.java))
        }
        binding.contentMain.featuredImage.setOnClickListener {
            startActivity(Intent(this, Featured::class.java))
        }
        // These three calls start independently. If the featured response has not arrived when the
        // first 15 s tick fires, rotateImages finds jsonMain empty and schedules nothing, so
        // rotation never starts.
        setUpApiUrl()
        checkForAnnouncements()
        createPhotoGallery()
    }

    override fun setUpApiUrl() {
        val apiUrl = createApiUrl("featured.php", "", 1)
        callApi(apiUrl)
    }

    /**
     * Fetching again replaces jsonMain but leaves currentImage as it was, so rotation resumes at
     * that index in the new array.
     */
    override fun doExtraOnResume() {
        setUpApiUrl()
    }

    /** The rotation's timer goes with the screen. */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    private fun callApi(apiUrl: String) {
        val request = Request.Builder().url(apiUrl).build()
        client.newCall(request).enqueue(object : Callback {
            // OkHttp calls these methods off the main thread, so every view change is posted
            // through this handler.
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) { // Handle failure here
                mainHandler.post {
                    hideFeaturedImage() // Update UI to show no featured image
                }
            }
            override fun onResponse(call: Call, response: Response) {
                val res = response.body!!.string()
                // An empty body changes nothing on screen.
                if (res != "") { // Check if the result is not empty
                    try { // Parse JSON
                        // Expects a body shaped like {"avfms":{"main":[...]}}. This local jsonAll
                        // hides the field of the same name, which keeps its empty value.
                        val jsonAll = JSONObject(res).getJSONObject("avfms")
                        jsonMain = jsonAll.getJSONArray("main")
                        mainHandler.post {
                            setFeaturedImage()
                        }
                    } catch (e: Exception) {
                        mainHandler.post {
                            hideFeaturedImage() // Update UI to show no featured image in case of parsing error
                        }
                    }
                }
            }
        })
    }

    fun hideFeaturedImage() {
        // Only the member name is hidden; the image view keeps the placeholder or the last image
        // loaded into it.
        binding.contentMain.userName.visibility = View.GONE // Hide the featured member name
    }

    fun setFeaturedImage() {
        try {
            // Always record 0. An empty array or a missing "image" or "member" key throws, and the
            // catch hides the name.
            val records = jsonMain.getJSONObject(0)
            val featuredFile = records.getString("image")
            val featuredMember = records.getString("member")
            // For example, an image value of "a.jpg" gives apiHost() + "/photos_featured/a.jpg".
            val imgUrl = apiHost() + "/photos_featured/$featuredFile"
            binding.contentMain.userName.visibility = View.VISIBLE
            Picasso.get().load(imgUrl).placeholder(R.drawable.logo_placeholder).into(binding.contentMain.featuredImage)
            binding.contentMain.userName.text = featuredMember
        } catch (e: Exception) {
            hideFeaturedImage()
        }
    }

    fun createPhotoGallery() {
        val delay: Long = 15000 // milliseconds
        // Runs once after the delay. Repetition comes only from rotateImages calling this method
        // again.
        timer.schedule(object : TimerTask() {
            override fun run() {
                rotateImages() // Show the next featured image
            }
        }, delay)
    }

    private fun rotateImages() {
        if (jsonMain.length() > 0) {
            try {
                // Runs on the timer thread. Only the Picasso load and the text change are posted
                // to the main thread.
                val records = jsonMain.getJSONObject(currentImage)
                val imgUrl = apiHost() + "/photos_featured/${records.getString("image")}"
                val imgMember = records.getString("member")
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    Picasso.get().load(imgUrl).placeholder(R.drawable.logo_placeholder).into(binding.contentMain.featuredImage)
                    binding.contentMain.userName.text = imgMember
                }
                currentImage++
                if (currentImage > 4 || currentImage >= jsonMain.length()) {
                    currentImage = 0
                }
                // Only reached when the record was read; with fewer than five records the rotation
                // wraps at the last one. A record that can't be read ends the chain, because
                // nothing is rescheduled.
                createPhotoGallery()
            } catch (e: Exception) {}
        }
    }

    private fun checkForAnnouncements() {
        val additionalParams = "app=android"
        // Same URL builder as the featured call, with an extra query parameter.
        val apiUrl = createApiUrl("app_notifications.php", additionalParams, 1)
        val request = Request.Builder().url(apiUrl).build()
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    // nothing to do on failure
                }
            }
            override fun onResponse(call: Call, response: Response) {
                var res = response.body!!.string()
                if (res != "") { // Check if the result is not empty
                    // Parse the string response into a JSONObject
                    try {
                        val jsonAll = JSONObject(res).getJSONObject("avfms")
                        // A local array, separate from the jsonMain field, so announcements never
                        // affect the photo rotation. Parse errors are swallowed and no alert is
                        // shown.
                        val jsonMain = jsonAll.getJSONArray("main")
                        mainHandler.post {
                            // An empty list of announcements shows nothing.
                            if (jsonMain.length() > 0) {
                                processNotification(jsonMain)
                            }
                        }
                    } catch (e: Exception) {}
                }
            }
        })
    }

    /**
     * Uses only the first announcement. If any of the five keys is missing, getString throws, the
     * outer catch swallows it, and no alert is shown.
     */
    private fun processNotification(jsonMain: JSONArray) {
        try {
            val records = jsonMain.getJSONObject(0)
            val notifyTitle = records.getString("title")
            val notifyMessage = records.getString("message")
            val remoteActivity = records.getString("activity")
            val remoteField = records.getString("variable_name")
            val remoteValue = records.getString("variable_value")
            // A non-empty activity name gives the alert an action that opens that screen.
            // Otherwise the alert has no second action.
            if (remoteActivity != "") {
                showAlert(this, notifyMessage, notifyTitle, {
                // redirect to remote activity page
                    try {
                        // The class name is the server's value appended to this package. An
                        // unknown name throws ClassNotFoundException, which is ignored, so the tap
                        // just closes the alert.
                        val rActivity = Class.forName("com.fenvedor.aViewFromMySeat.$remoteActivity")
                        val remoteIntent = Intent(applicationContext, rActivity)
                        // The extra is added only when both the key and the value are non-empty.
                        if (remoteField != "" && remoteValue != "") {
                            remoteIntent.putExtra(remoteField, remoteValue)
                        }
                        startActivity(remoteIntent)
                    } catch (_: ClassNotFoundException) { }
                }, {
                // no action, just return to app
                }, R.string.ok, R.string.close)
            } else {
                showAlert(this, notifyMessage, notifyTitle, {
                // no action, just return to app
                }, null, R.string.ok, R.string.close)
            }
        } catch (_: Exception) {}
    }
}
