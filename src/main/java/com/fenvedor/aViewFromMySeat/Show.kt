/*
 * Shows one show's page. The show name comes from the "show" extra, or failing that from the
 * launching URI, and setUpPage uses it to title the screen and wire buttons to the favorite,
 * upload, recent-photos and events screens. setUpApiUrl asks theater.php for the show's info.
 * callApi parses the reply on OkHttp's background thread and posts every view change to the main
 * looper. The favorite button reads showId and favoriteMethod at click time, so a tap before the
 * reply arrives sends showId "" with method "add".
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager

import com.fenvedor.aViewFromMySeat.databinding.ActivityShowBinding
import com.squareup.picasso.Picasso

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class Show : AppBase() {

    /**
     * Assigned in setUpViewBindings; every other view access goes through it.
     */
    lateinit var binding: ActivityShowBinding

    private val client = OkHttpClient()
    /**
     * json, jsonAll and jsonMain keep the last parsed info reply and are overwritten on each
     * response.
     */
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    /**
     * Stays "" until setUpPage fills it from the extra or the URI; the title, the API query and
     * the extras all use it.
     */
    var show = ""
    /**
     * Filled from "show_id" once the info reply arrives and sent as the "favorite" extra.
     */
    var showId = ""
    var hasFavorite = "no"
    /**
     * Either "add" or "remove", switched by the reply's has_favorite value and passed to
     * AddFavorite.
     */
    var favoriteMethod = "add"

    override fun setUpViewBindings() {
        binding = ActivityShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Hands the drawer views to the base-class fields before customizeDrawerHeader runs.
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        // Handle floating action button
        binding.contentMain.fab.setOnClickListener { _: View? ->
            val intent = Intent(this, Share::class.java)
            startActivity(intent)
        }
        // Ties the drawer to the toolbar's navigation icon; syncState then draws the icon for the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun handleDeepLink(intent: Intent?) {
        // Handle deep linking URLs whose path starts with /theater/

        intent?.data?.let { data ->

            show = data.path?.replace("/theater/", "") ?: ""

        }
    }

    override fun setUpPage() {

        super.setUpPage()

        try {
            // A missing extra gives null, which becomes "" so the URI fallback below runs.
            show = intent.getStringExtra("show") ?: ""
        } catch (ex: Exception) {

        }

        if (show.isEmpty()) {
            try {
                // Fall back to the show name in the intent's URI
                show = parseTheaterUrl(intent.data!!.toString())
            } catch (ex: Exception) {

            }
        }

        // supportActionBar is non-null only after a toolbar has been set as the action bar, as
        // setUpMainUI does.
        supportActionBar!!.title = show

        // The favorite button appears only for a signed-in user, meaning a non-empty myUsername.
        if (myUsername != "") {
            binding.contentMain.favoriteButton.visibility = View.VISIBLE
        } else {
            binding.contentMain.favoriteButton.visibility = View.GONE
        }

        // Set onClick behavior for the Favorite button
        binding.contentMain.favoriteButton.setOnClickListener {
            val intent = Intent(this, AddFavorite::class.java)
            intent.putExtra("type", "show")
            intent.putExtra("method", favoriteMethod)
            intent.putExtra("favorite", showId)
            startActivity(intent)
        }

        // Set onClick behavior for the "Upload to this show" button
        binding.contentMain.venueUpload.setOnClickListener {
            // Saves the show under "teamLastUpload" in default preferences before Share opens.
            setTeamUploadName(show)
            val intent = Intent(this, Share::class.java)
            startActivity(intent)
        }

        // Set activity for the "Recent Photos" button
        binding.contentMain.recentPhotos.setOnClickListener {
            val intent = Intent(this, ShowRecentPhotos::class.java)
            intent.putExtra("show", show)
            startActivity(intent)
        }

        // Set activity for the "Events" button
        binding.contentMain.events.setOnClickListener {
            val intent = Intent(this, Events::class.java)
            intent.putExtra("show", show)
            startActivity(intent)
        }
    }

    override fun doExtraOnResume() {
        super.doExtraOnResume()
        // Repeats the info request each time this hook runs, so the favorite state and image are
        // refreshed after returning from AddFavorite.
        setUpApiUrl()
    }

    override fun setUpApiUrl() {
        // Both values pass through cleanString before entering the query; the trailing 1 is the
        // page argument.
        val apiUrl = createApiUrl(
            "theater.php",
            "show=${cleanString(show)}&type=info&name=${cleanString(myUsername)}", 1
        )
        callApi(apiUrl)
    }

    private fun callApi(apiUrl: String) {

        val request = Request.Builder()
            .url(apiUrl)
            .build()

        // enqueue returns at once, and both callbacks run off the main thread, so every view
        // change goes through mainHandler.
        client.newCall(request).enqueue(object : Callback {

            var mainHandler = Handler(applicationContext.mainLooper)

            // A network failure only hides the image; no message is shown.
            override fun onFailure(call: Call, e: IOException) {

                mainHandler.post {
                    hideFeaturedImage()
                }

            }

            override fun onResponse(call: Call, response: Response) {
                val serverMsg = response.body!!.string()
                // An empty body is treated like a failure and hides the image.
                if (serverMsg != "") {
                    try {

                        json = JSONObject(serverMsg)
                        jsonAll = json.getJSONObject("avfms")
                        jsonMain = jsonAll.getJSONArray("main")
                        // Any missing key, or an empty "main" array, throws here or below and ends
                        // in the error toast.
                        val jsonObj = jsonMain.getJSONObject(0)
                        val newestImage = jsonObj.getString("newest_image")
                        val backgroundImage = jsonObj.getString("background_image")
                        // background_image wins when non-empty: with newest_image "a.jpg" and
                        // background_image "b.jpg" the URL ends "/headers/b.jpg"; with
                        // background_image "" it ends "/photos/a.jpg".
                        var imageUrl = apiHost() + "/photos/$newestImage"
                        if (backgroundImage != "") {
                            imageUrl = apiHost() + "/headers/$backgroundImage"
                        }
                        val onTour = jsonObj.getString("on_tour")
                        val id = jsonObj.getString("show_id")
                        val favorite = jsonObj.getString("has_favorite")

                        mainHandler.post {
                            // Code that has to run in a UI thread
                            setFeaturedImage(imageUrl)
                            setUpEventButton(onTour)
                            // Assigned on the main thread, where the favorite button's click
                            // listener reads them.
                            showId = id
                            hasFavorite = favorite
                            // Only "yes" counts as favorited; any other value resets to add.
                            if (hasFavorite == "yes") {
                                favoriteMethod = "remove"
                                binding.contentMain.favoriteButton.setText(R.string.unfavorite)
                            } else {
                                favoriteMethod = "add"
                                binding.contentMain.favoriteButton.setText(R.string.favorite)
                            }
                        }

                    } catch (ex: Exception) {

                        mainHandler.post {
                            Toast.makeText(this@Show, R.string.sorry_error, Toast.LENGTH_LONG).show()
                        }

                    }
                } else {

                    mainHandler.post {
                        // Code that has to run in a UI thread
                        hideFeaturedImage()
                    }

                }
            }

        })
    }

    fun hideFeaturedImage() {
        binding.contentMain.image.visibility = View.GONE
    }

    fun setFeaturedImage(url: String) {
        try {
            // Picasso loads asynchronously with a placeholder; only errors thrown while building
            // the request reach the catch, not a later failed download.
            Picasso.get().load(url).placeholder(R.drawable.placeholder)
                .into(binding.contentMain.image)
        } catch (ex: Exception) {
            binding.contentMain.image.visibility = View.GONE
        }
    }

    fun setUpEventButton(onTour: String) {
        // Only the exact string "0" hides Events; any other value, including "", shows it.
        if (onTour == "0") {
            binding.contentMain.events.visibility = View.GONE
        } else {
            binding.contentMain.events.visibility = View.VISIBLE
        }
    }

    private fun setTeamUploadName(team: String) {
        var shared = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor: SharedPreferences.Editor = shared.edit()
        editor.putString("teamLastUpload", team)
        // apply stores the value in memory at once and writes to disk in the background.
        editor.apply()
    }

    private fun parseTheaterUrl(url: String): String {
        // Strips the site's /theater/ URL prefix case-insensitively, then removes every remaining
        // "/" (for example a trailing slash), and hands the rest to revertString.
        val theaterURL = url.replace(
                "https://site-host.example/theater/",
                "",
                true
            ).replace(
                "/",
                "",
                true
            )
        return revertString(theaterURL)
    }

}
