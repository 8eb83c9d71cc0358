/*
 * Shows one team's page. The team and venue come from the launching intent's extras or, when no
 * team extra is given, from the segments of an opened link, and they set the toolbar titles, which
 * buttons are shown and the extras passed to the screens each button opens. On each resume the
 * screen asks team.php for the team's info. The OkHttp callback runs off the main thread, stores
 * team_id, photo_type and gps in this activity's fields, and posts view changes through a Handler
 * on the main looper. The reply's has_favorite decides whether the favorite button adds or
 * removes, and its image names pick the header picture that Picasso loads.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.fenvedor.aViewFromMySeat.databinding.ActivityTeamBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.StringTokenizer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class Team : AppBase() {
    private val client = OkHttpClient()
    lateinit var binding: ActivityTeamBinding
    override fun setUpViewBindings() {
        binding = ActivityTeamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The nav view, its menu and the drawer layout are handed to the inherited nav, navMenu
        // and navDrawerLayout fields before customizeDrawerHeader is called.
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
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Passing this means menu selections are handled by this activity, which therefore acts as
        // the navigation item listener.
        binding.navView.setNavigationItemSelectedListener(this)
    }
    override fun setUpPage() {
        super.setUpPage()
        // Missing team or venue extras become empty strings, which the checks below treat as
        // absent.
        try {
            venue = intent.getStringExtra("venue") ?: ""
            team = intent.getStringExtra("team") ?: ""
            photoType = intent.getStringExtra("photoType").toString()
        } catch (_: Exception) { }
        // Without a team extra, the team and venue are taken from the intent's data link. A null
        // data or a link with too few segments throws, and the exception is swallowed, so team may
        // be set while venue stays empty.
        if (team.isEmpty()) {
            try{
                val data: Uri = intent.data!!
                team = getTeamFromUrl(data.toString())
                venue = getVenueFromUrl(data.toString())
            }catch (_: Exception) { }
        }
        // With no venue, the sections and hotels buttons are hidden, because those screens receive
        // only the venue.
        if (venue.isEmpty()) {
            binding.contentMain.sections.visibility = GONE
            binding.contentMain.hotels.visibility = GONE
        }
        supportActionBar!!.title = team
        supportActionBar!!.subtitle = venue
        binding.contentMain.subheader.text = venue
        // Favoriting is offered only when myUsername is non-empty.
        if(myUsername != ""){
            binding.contentMain.favoriteButton.visibility = VISIBLE
        }else{
            binding.contentMain.favoriteButton.visibility = GONE
        }
        binding.contentMain.favoriteButton.setOnClickListener {
            val intent = Intent(this@Team, AddFavorite::class.java)
            intent.putExtra("type", "team")
            // favoriteMethod and teamID are read at click time, so before the info reply arrives
            // they are still "add" and empty.
            intent.putExtra("method", favoriteMethod)
            intent.putExtra("favorite", teamID)
            startActivity(intent)
        }

        binding.contentMain.sections.setOnClickListener {
            val intent = Intent(this@Team, VenueSections::class.java)
            intent.putExtra("venue", venue)
            startActivity(intent)
        }

        binding.contentMain.venueUpload.setOnClickListener {
            // The current venue and team are stored in shared preferences before Share opens,
            // whereas the fab opens Share without storing them.
            setVenueUploadName(venue)
            setTeamUploadName(team)
            startActivity(Intent(this@Team, Share::class.java))
        }
        binding.contentMain.recentPhotos.setOnClickListener {
            val intent = Intent(this@Team, TeamRecentPhotos::class.java)
            intent.putExtra("venue", venue)
            intent.putExtra("team", team)
            // photoType here may already have been replaced by the server's photo_type from the
            // info reply.
            intent.putExtra("photoType", photoType)
            startActivity(intent)
        }
        binding.contentMain.events.setOnClickListener {
            val intent = Intent(this@Team, Events::class.java)
            intent.putExtra("team", team)
            intent.putExtra("photoType", photoType)
            startActivity(intent)
        }
        binding.contentMain.hotels.setOnClickListener {
            val intent = Intent(this@Team, Hotels::class.java)
            intent.putExtra("venue", venue)
            startActivity(intent)
        }

    }
    override fun doExtraOnResume(){
        super.doExtraOnResume()
        // Each call sends the info request again, so has_favorite and the button text are re-read
        // whenever this hook runs.
        setUpApiUrl()
    }
    override fun setUpApiUrl() {
        // Each value goes through cleanString before it is joined into the query, and type=info
        // selects the reply whose first main entry callApi reads.
        val apiUrl = createApiUrl(
            "team.php",
            "team="+cleanString(team) +
                    "&photo_type="+cleanString(photoType) +
                    "&venue="+cleanString(venue) +
                    "&name="+ cleanString(myUsername) +
                    "&type=info",
            1
        )
        callApi(apiUrl)
    }

    /**
     * These fields are written from the OkHttp callback thread. teamID, photoType and gps are
     * assigned there directly, while hasFavorite and favoriteMethod change only inside posts to
     * the main thread.
     */
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    var venue = ""
    var team = ""
    var teamID = ""
    var gps = ""
    var photoType = ""
    var hasFavorite = "no"
    var favoriteMethod = "add"

    private fun callApi(apiUrl: String){
        val request = Request.Builder()
            .url(apiUrl)
            .build()
        client.newCall(request).enqueue(object : Callback {
            // Posting to the main looper is needed because enqueue calls back on a background
            // thread, and views may be changed only on the main thread.
            var mainHandler: Handler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                // A network failure hides the header image, while the favorite button and
                // directions keep their current state.
                mainHandler.post {
                    hideFeaturedImage()
                }
            }
            override fun onResponse(call: Call, response: Response) {
                // The whole body is read as text, and an empty body hides the header image.
                // Malformed JSON, or a missing avfms, main or first entry, ends the callback
                // silently through the outer catch.
                val serverMsg = response.body!!.string()
                if (serverMsg != "") {
                    try {
                        json = JSONObject(serverMsg)
                        jsonAll = json.getJSONObject("avfms")
                        jsonMain = jsonAll.getJSONArray("main")
                        val result = jsonMain.getJSONObject(0)
                        Log.e("avfms", jsonAll.toString())
                        // Each optional field has its own try, so a missing team_id or photo_type
                        // keeps the earlier value and does not stop the fields after it.
                        try{ teamID = result.getString("team_id") }
                        catch (_: Exception) { }
                        try{ photoType = result.getString("photo_type") }
                        catch (_: Exception) { }
                        var image = ""
                        try{
                            gps = result.getString("gps")
                            // An empty or missing gps hides the directions button. Otherwise a tap
                            // opens "geo:" followed by the gps text in the Maps app, and the
                            // launch is skipped when resolveActivity finds nothing to handle it.
                            if(gps == ""){
                                mainHandler.post { binding.contentMain.directions.visibility = GONE }
                            }else{
                                binding.contentMain.directions.setOnClickListener {
                                    Toast.makeText( this@Team, R.string.opening_maps, Toast.LENGTH_LONG)
                                        .show()
                                    val gmmIntentUri = Uri.parse("geo:$gps")
                                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                                    mapIntent.setPackage("com.google.android.apps.maps")
                                    if (mapIntent.resolveActivity(packageManager) != null) {
                                        startActivity(mapIntent)
                                    }
                                }
                            }
                        }
                        catch (_: Exception) {
                            mainHandler.post { binding.contentMain.directions.visibility = GONE }
                        }

                        try{
                            val newest_image = result.getString("newest_image")
                            val background_image = result.getString("background_image")
                            // background_image is preferred over newest_image. If either key, or
                            // has_favorite, is missing, getString throws, and neither the image nor
                            // the favorite text is updated.
                            if(background_image != ""){
                                // For example, a background_image of x.jpg gives apiHost() +
                                // "/headers/x.jpg", while an empty one falls back to "/photos/"
                                // plus newest_image.
                                image = apiHost() + "/headers/$background_image"
                            }else{
                                image = apiHost() + "/photos/$newest_image"
                            }
                            val favorite = result.getString("has_favorite")
                            // The image URL and the favorite text are applied together on the main
                            // thread. A has_favorite of "yes" makes the button remove, and any
                            // other value makes it add.
                            mainHandler.post {
                                hasFavorite = favorite
                                if (hasFavorite == "yes"){
                                    favoriteMethod = "remove"
                                    binding.contentMain.favoriteButton.setText(R.string.unfavorite)
                                }else{
                                    favoriteMethod = "add"
                                    binding.contentMain.favoriteButton.setText(R.string.favorite)
                                }
                                setFeaturedImage(image)
                            }
                        }
                        catch (_: Exception) { }
                    }catch (e: Exception){ return }
                } else {
                    mainHandler.post {
                        hideFeaturedImage()
                    }
                }
            }
        })
    }

    fun hideFeaturedImage(){ binding.contentMain.image.visibility = GONE }
    fun setFeaturedImage(url: String){
        // If Picasso throws while the request is being built, the image view is hidden instead.
        try{
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.placeholder)
                .into(binding.contentMain.image)
        }catch (e: Exception){
            binding.contentMain.image.visibility = GONE
            return
        }
    }

    private fun setVenueUploadName(venue: String) {
        // apply() writes asynchronously, and this key and teamLastUpload are set just before Share
        // is opened from the venue upload button.
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor = preferences.edit()
        editor.putString("venueLastUpload", venue)
        editor.apply()
    }
    private fun setTeamUploadName(team: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor = preferences.edit()
        editor.putString("teamLastUpload", team)
        editor.apply()
    }

    private fun getTeamFromUrl(url: String): String {
        var temp = url.replace("https://stadium-guide.example/team/", "", true)
        val st = StringTokenizer(temp, "/")
        temp = st.nextToken()
        temp = revertString(temp)
        return temp
    }
    private fun getVenueFromUrl(url: String): String{
        val temp = url.replace("https://stadium-guide.example/team/", "", true)
        val st = StringTokenizer(temp, "/")
        // skip the team segment
        st.nextToken()
        // The second token, B in that example, is the venue, and a link with only a team segment
        // throws NoSuchElementException here.
        var venueName = st.nextToken()
        venueName = revertString(venueName)
        Log.e("avfms", venueName)
        return venueName
    }
}
