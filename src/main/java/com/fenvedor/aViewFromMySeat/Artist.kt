/*
 * Shows one artist's page and links to that artist's photos, events, tours, favorites and uploads.
 * setUpViewBindings inflates the layout and hands the nav views to the base class. setUpMainUI
 * sets up the toolbar, share button and drawer. setUpPage takes the artist name from an extra or
 * from the intent's link and wires buttons that pass the name on. Each time doExtraOnResume runs,
 * it requests artist.php on an OkHttp worker thread and posts the results back to the main thread.
 * That reply supplies artistId and favoriteMethod, so tapping favorite before a reply arrives
 * sends an empty id with "add".
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Handler
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager

import com.fenvedor.aViewFromMySeat.databinding.ActivityArtistBinding
import com.squareup.picasso.Picasso

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class Artist : AppBase() {

    lateinit var binding: ActivityArtistBinding

    private val client = OkHttpClient()

    /**
     * These hold the latest reply and are written on the OkHttp thread inside onResponse.
     */
    var json: JSONObject = JSONObject()
    var jsonAll: JSONObject = JSONObject()
    var jsonMain: JSONArray = JSONArray()
    var artist: String = ""
    var artistId: String = ""
    /**
     * Set from the reply's has_favorite; only "yes" counts as favorited.
     */
    var hasFavorite: String = "no"
    var favoriteMethod: String = "add"

    override fun setUpViewBindings() {
        binding = ActivityArtistBinding.inflate(layoutInflater)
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
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpPage() {
        super.setUpPage()

        try {
            // A missing extra gives null, which becomes "", so the link fallback below runs.
            artist = intent.getStringExtra("artist") ?: ""
        } catch (e: Exception) {
        }

        if (artist.isEmpty()) {
            try {
                // Used only when no extra was given. A missing intent.data makes !! throw, and the
                // empty catch leaves artist as "".
                artist = parseArtistUrl(intent.data!!.toString())
            } catch (e: Exception) {

            }
        }

        // The title is set even when artist is still empty.
        supportActionBar!!.title = artist

        if (myUsername != "") {
            binding.contentMain.favoriteButton.visibility = VISIBLE
        } else {
            binding.contentMain.favoriteButton.visibility = GONE
        }

        // The extras are read at click time, so they reflect the most recent reply.
        binding.contentMain.favoriteButton.setOnClickListener {
            val favoriteIntent = Intent(this, AddFavorite::class.java)
            favoriteIntent.putExtra("type", "artist")
            favoriteIntent.putExtra("method", favoriteMethod)
            favoriteIntent.putExtra("favorite", artistId)
            startActivity(favoriteIntent)
        }

        binding.contentMain.venueUpload.setOnClickListener {
            // Stores the artist under "teamLastUpload" in the default preferences before opening
            // Share; the fab opens Share without storing it.
            setTeamUploadName(artist)
            val upload = Intent(this, Share::class.java)
            startActivity(upload)
        }

        binding.contentMain.recentPhotos.setOnClickListener {
            val uploadList = Intent(this, ArtistRecentPhotos::class.java)
            uploadList.putExtra("artist", artist)
            startActivity(uploadList)
        }

        binding.contentMain.events.setOnClickListener {
            val eventList = Intent(this, Events::class.java)
            eventList.putExtra("artist", artist)
            startActivity(eventList)
        }

        binding.contentMain.tours.setOnClickListener {
            val tourList = Intent(this, TourList::class.java)
            tourList.putExtra("artist", artist)
            startActivity(tourList)
        }
    }

    override fun doExtraOnResume() {
        super.doExtraOnResume()
        // Runs after the base hook, so the artist info and favorite state are fetched again each
        // time this hook is called.
        setUpApiUrl()
    }

    override fun setUpApiUrl() {
        // Both the artist and the username pass through cleanString before being put into the
        // query, and only page 1 is requested.
        val apiUrl = createApiUrl(
            apiName = "artist.php",
            parameters = "artist=${cleanString(artist)}&type=info&name=${cleanString(myUsername)}",
            page = 1
        )
        callApi(apiUrl)
    }

    private fun callApi(apiUrl: String) {
        val request: Request = Request.Builder().url(apiUrl).build()
        client.newCall(request).enqueue(object : Callback {
            // OkHttp runs these callbacks off the main thread, so a Handler on the main looper
            // carries every view change back to the UI thread.
            private var mainHandler: Handler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                // A network failure only hides the image; the buttons stay as setUpPage left them.
                mainHandler.post { hideFeaturedImage() }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body can be read only once, so it is turned into a string here. An empty
                // string hides the image.
                val responseData = response.body!!.string()
                if (responseData != "") {

                    try {
                        json = JSONObject(responseData)
                        jsonAll= json.getJSONObject("avfms")
                        jsonMain = jsonAll.getJSONArray("main")
                        // Only the first element of "main" is used.
                        val artistInfo = jsonMain.getJSONObject(0)
                        var imageUrl = apiHost() + "/photos/" + artistInfo.getString("newest_image")
                        val headerImage = artistInfo.getString("background_image")

                        // A non-empty background_image takes the place of the newest photo; for
                        // example, "a.jpg" gives apiHost() + "/headers/a.jpg".
                        if (headerImage != "") {
                            imageUrl = apiHost() + "/headers/$headerImage"
                        }

                        // All values are read into locals on the worker thread. A missing key
                        // throws before anything is posted, so the catch only hides the image and
                        // artistId and the favorite state keep their old values.
                        val tour = artistInfo.getString("on_tour")
                        val tours = artistInfo.getString("has_tours")
                        val id = artistInfo.getString("artist_id")
                        val favorite = artistInfo.getString("has_favorite")

                        mainHandler.post {
                            setFeaturedImage(imageUrl)
                            setUpEventButton(tour)
                            setUpTourButton(tours)
                            artistId = id
                            hasFavorite = favorite
                            // "yes" makes the next click send "remove" and shows the unfavorite
                            // label; any other value sends "add".
                            if (hasFavorite == "yes") {
                                favoriteMethod = "remove"
                                binding.contentMain.favoriteButton.setText(R.string.unfavorite)
                            } else {
                                favoriteMethod = "add"
                                binding.contentMain.favoriteButton.setText(R.string.favorite)
                            }
                        }

                    } catch (e: Exception) {
                        mainHandler.post { hideFeaturedImage() }
                    }

                } else {
                    mainHandler.post { hideFeaturedImage() }
                }
            }
        })
    }

    fun hideFeaturedImage() {
        binding.contentMain.image.visibility = GONE
    }

    fun setFeaturedImage(url: String) {
        // Picasso loads the image in the background, so this catch only covers errors raised while
        // the request is being started.
        try {
            Picasso.get().load(url).placeholder(R.drawable.placeholder).into(binding.contentMain.image)
        } catch (e: Exception) {
            binding.contentMain.image.visibility = GONE
        }
    }

    fun setUpEventButton(onTour: String) {
        // Only the exact string "0" hides the button; any other value, "" included, shows it.
        if (onTour == "0") {
            binding.contentMain.events.visibility = GONE
        } else {
            binding.contentMain.events.visibility = VISIBLE
        }
    }

    fun setUpTourButton(hasTours: String) {
        if (hasTours == "0") {
            binding.contentMain.tours.visibility = GONE
        } else {
            binding.contentMain.tours.visibility = VISIBLE
        }
    }

    private fun setTeamUploadName(team: String) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        with (sharedPref.edit()) {
            putString("teamLastUpload", team)
            apply()
        }
    }

    private fun parseArtistUrl(url: String): String {
        // The link prefix is removed ignoring case, then every slash is removed, so
        // "<prefix>name/" becomes "name" before revertString is applied.
        return url.replace("https://seats.example/event/concert/", "", true)
            .replace("/", "", true).revertString()
    }

}
