/*
 * Shows the signed-in user's profile hub: a drawer, a share button and links to the user's photo
 * and favourites lists. Once the layout is set up, it fetches member stats from member.php over
 * OkHttp and posts the UI updates to the main thread. The counts decide which labels and links are
 * shown, and the avatar comes from the server path or falls back to a bundled image. With no
 * stored username it opens account creation instead, and each later resume refetches the stats.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityMyProfileBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class MyProfile : AppBase() {

    lateinit var binding: ActivityMyProfileBinding
    /**
     * One client for this activity, reused by every stats request.
     */
    private var client: OkHttpClient = OkHttpClient()
    /**
     * json, jsonAll and jsonMain are overwritten by each response in turn: the full reply, its
     * "avfms" object and that object's "main" array.
     */
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()

    override fun setUpViewBindings() {
        binding = ActivityMyProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        // Runs after the drawer fields are assigned, since the header is customised through them.
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {

        // add toolbar
        setSupportActionBar(binding.contentMain.toolbar)

        binding.contentMain.fab.setOnClickListener {
            startActivity(Intent(this, Share::class.java))
        }

        // drawer layout instance to toggle the menu icon to open
        // drawer and back button to close drawer
        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar,
            R.string.open,
            R.string.close)

        // pass the Open and Close toggle for the drawer layout listener
        // to toggle the button
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle)
        // Syncs the hamburger icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState()

        // This is to set the navigation listener
        binding.navView.setNavigationItemSelectedListener(this)

    }

    override fun setUpPage() {
        super.setUpPage()

        supportActionBar!!.title = myUsername

        // set up user greeting and avatar
        binding.contentMain.member.text = myUsername
        binding.contentMain.image.setOnClickListener {
            val intent = Intent(this, Avatar::class.java)
            startActivity(intent)
        }

        // set up menu page layouts
        binding.contentMain.myPhotos.setOnClickListener {
            startActivity(Intent(this, MyPhotos::class.java))
        }

        // set up menu page layouts
        binding.contentMain.featuredPhotos.setOnClickListener {
            startActivity(Intent(this, MyFeatured::class.java))
        }

        // set up menu page layouts
        binding.contentMain.highFivedPhotos.setOnClickListener {
            startActivity(Intent(this, MyHighFives::class.java))
        }

        // set up menu page layouts
        binding.contentMain.favoritePhotos.setOnClickListener {
            startActivity(Intent(this, FavoritePhotos::class.java))
        }

        binding.contentMain.favoriteVenues.setOnClickListener {
            startActivity(Intent(this, FavoriteVenues::class.java))
        }
        binding.contentMain.favoriteTeams.setOnClickListener {
            startActivity(Intent(this, FavoriteTeams::class.java))
        }
        binding.contentMain.favoriteArtists.setOnClickListener {
            startActivity(Intent(this, FavoriteArtists::class.java))
        }
        binding.contentMain.favoriteShows.setOnClickListener {
            startActivity(Intent(this, FavoriteShows::class.java))
        }

        // An empty username means there is no account yet, so no member request can be built.
        if (myUsername == "") {
            // send them to the creation page
            val intent = Intent(this, CreateAccount::class.java)
            startActivity(intent)
        } else {
            setUpApiUrl()
        }

    }

    override fun onResume() {
        super.onResume()
        // Refetches on return from screens such as Avatar or Share so the counts and avatar stay
        // current, but only when a username exists.
        if (myUsername != "") setUpApiUrl()
    }

    override fun setUpApiUrl() {
        // Always asks for page 1, since member.php returns one member record.
        callApi(createApiUrl("member.php", "name=" + cleanString(myUsername), 1))
    }

    private fun callApi(apiUrl: String) {

        val request: Request = Request.Builder()
            .url(apiUrl)
            .build()
        client.newCall(request).enqueue(object : Callback {
            // OkHttp calls back on a worker thread, so every view change is posted through this
            // handler on the main looper.
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post(Runnable { setDefaultAvatar() })
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The body is read whole as a string; an empty body falls through to the default
                // avatar.
                val myResponse = response.body!!.string()
                if (myResponse != "") {
                    try {
                        json = JSONObject(myResponse)
                        jsonAll = json.getJSONObject("avfms")
                        jsonMain = jsonAll.getJSONArray("main")

                        // Only the first entry of "main" is read; if it or any of the listed keys
                        // is missing, the catch below shows the default avatar.
                        val mainObj = jsonMain.getJSONObject(0)
                        val avatar = mainObj.getString("avatar")
                        val totalPhotos = mainObj.getString("number_of_photos")
                        val totalVenues = mainObj.getString("total_venues")
                        val totalThanks = mainObj.getString("total_thanks")
                        val totalFeatured = mainObj.getString("total_featured")

                        mainHandler.post(Runnable {

                            var photoTxt = ""
                            // For example, number_of_photos "12" with total_venues "3" fills the
                            // photo label, while "0" leaves the label as it was.
                            if (Integer.parseInt(totalPhotos) > 0) {
                                // get photos count and venues count strings
                                photoTxt = getString(R.string.member_photo_totals, totalPhotos, totalVenues)
                            }
                            if (photoTxt != "") {
                                binding.contentMain.photoCount.text = photoTxt
                            }

                            var highfivesTxt = ""
                            if (Integer.parseInt(totalThanks) > 0) {
                                highfivesTxt = getString(R.string.member_high_five_totals, totalThanks)
                            }
                            // The high-five link is shown only when total_thanks parses above
                            // zero, so users with no thanks do not see an empty list entry.
                            if (highfivesTxt != "") {
                                binding.contentMain.highFiveCount.text = highfivesTxt
                                binding.contentMain.highFivedPhotos.visibility = View.VISIBLE
                            } else {
                                binding.contentMain.highFivedPhotos.visibility = View.GONE
                            }

                            // The featured link follows total_featured in the same way, hidden at
                            // zero.
                            if (Integer.parseInt(totalFeatured) > 0) {
                                binding.contentMain.featuredPhotos.visibility = View.VISIBLE
                            } else {
                                binding.contentMain.featuredPhotos.visibility = View.GONE
                            }

                            if (avatar != "") {
                                // The server sends a relative avatar path, which is joined to
                                // apiHost() to form the full URL.
                                setAvatar(apiHost() + avatar)
                            } else {
                                setDefaultAvatar()
                            }
                        })
                    } catch (ignored: java.lang.Exception) {
                        // Parse errors show the default avatar, so a bad reply still leaves the
                        // image filled.
                        mainHandler.post(Runnable { setDefaultAvatar() })
                    }
                } else {
                    mainHandler.post(Runnable { setDefaultAvatar() })
                }
            }
        })
    }

    /**
     * If Picasso throws while starting the load, the image view is hidden rather than left blank.
     */
    fun setDefaultAvatar() {
        try {
            Picasso.get().load(R.drawable.avatar_default)
                .placeholder(R.color.colorPrimary)
                .into(binding.contentMain.image)
        } catch (ignored: java.lang.Exception) {
            binding.contentMain.image.visibility = View.GONE
        }
    }

    /**
     * Same fallback as setDefaultAvatar, but for a remote URL, with the primary colour as the
     * placeholder while loading.
     */
    fun setAvatar(url: String) {
        try {
            Picasso.get().load(url)
                .placeholder(R.color.colorPrimary)
                .into(binding.contentMain.image)
        } catch (ignored: java.lang.Exception) {
            binding.contentMain.image.visibility = View.GONE
        }
    }

} // end class
