/*
 * Lets a signed-in user view their current avatar and pick a new one. onCreate reads the stored
 * username and credentials from default shared preferences. It gives each image tile a
 * confirmation alert that passes a server-relative image path to changeAvatar. It then either
 * opens CreateAccount when no username is stored or calls setUpApiUrl to fetch the current avatar.
 * Both network paths build a URL with createApiUrl, send it asynchronously through the shared
 * OkHttpClient and post every UI change back to the main thread. setAvatar and setDefaultAvatar
 * draw into the same image view with Picasso and hide it if loading throws.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityAvatarBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import androidx.preference.PreferenceManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills AppBase's hooks with its own layout, drawer and toolbar. The lateinit binding is read by
 * the click listeners and both image loaders, so setUpViewBindings must have run before any of
 * them, or the access throws UninitializedPropertyAccessException.
 */
class Avatar : AppBase() {
    private lateinit var binding: ActivityAvatarBinding
    /**
     * One client serves both the lookup and the update request, so they share its connection pool
     * and dispatcher.
     */
    var client = OkHttpClient()
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    /**
     * The drawer's view, menu and layout are handed to AppBase's nav fields before
     * customizeDrawerHeader is called, so they are set when it runs.
     */
    override fun setUpViewBindings() {
        binding = ActivityAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    /**
     * The toggle links the toolbar's drawer icon to the drawer layout, and syncState makes the
     * icon match the drawer's current open or closed state. Menu selections are delivered to this
     * activity.
     */
    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.change_avatar)
        val mContext: Context = this
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        val mySharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // An absent username comes back as the default, which the checks below treat as signed
        // out.
        myUsername = mySharedPreferences.getString("editTextPrefUsername", "")!!.toString()
        // Credentials are read only when a username exists; otherwise salt and sha keep whatever
        // values AppBase already holds.
        if (!myUsername.equals("", ignoreCase = true)) {
            // Salt is the MD5 of a fixed prefix plus the MD5 of the stored password
            val pwd =
                getMd5Hash(mySharedPreferences.getString("editTextPrefPassword", "").toString())
            salt = getMd5Hash("avfms$pwd")
            // sha is the credential that changeAvatar sends with every update request.
            sha = mySharedPreferences.getString("editTextPrefSha", "").toString()
        }
        // Fetched once and shared by every tile's alert.
        val changeMessage = getText(R.string.change_to_this_avatar)
        // Every tile repeats this pattern. The alert's first lambda runs changeAvatar with the
        // tile's path when the user confirms, and the empty second lambda means cancelling just
        // closes the alert. A new tile needs a view in the layout and a block like this one with
        // its path under /avatar/.
        binding.contentMain.baseball.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/baseball.png") },
                { })
        }
        binding.contentMain.basketball.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/basketball.png") },
                { })
        }
        binding.contentMain.boxing.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/boxing.png") },
                { })
        }
        binding.contentMain.concert.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/concert.png") },
                { })
        }
        binding.contentMain.cricket.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/cricket.png") },
                { })
        }
        binding.contentMain.football.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/football.png") },
                { })
        }
        binding.contentMain.golf.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/golf.png") },
                { })
        }
        binding.contentMain.hockey.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/hockey.png") },
                { })
        }
        binding.contentMain.lacrosse.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/lacross.png") },
                { })
        }
        binding.contentMain.monsterTrucks.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/monster_trucks.png") },
                { })
        }
        binding.contentMain.opera.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/opera.png") },
                { })
        }
        binding.contentMain.racing.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/racing.png") },
                { })
        }
        binding.contentMain.rodeo.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/rodeo.png") },
                { })
        }
        binding.contentMain.rugby.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/rugby.png") },
                { })
        }
        binding.contentMain.soccer.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/soccer.png") },
                { })
        }
        binding.contentMain.tennis.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/tennis.png") },
                { })
        }
        binding.contentMain.theater.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/theater.png") },
                { })
        }
        binding.contentMain.ufc.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/ufc.png") },
                { })
        }
        binding.contentMain.wwe.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/wwe.png") },
                { })
        }
        binding.contentMain.barry.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/barry.png") },
                { })
        }
        binding.contentMain.mary.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/mary.png") },
                { })
        }
        binding.contentMain.sherry.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/sherry.png") },
                { })
        }
        binding.contentMain.gary.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/gary.png") },
                { })
        }
        binding.contentMain.australianFootball.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/australian_football.png") },
                { })
        }
        binding.contentMain.esports.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/esports.png") },
                { })
        }
        binding.contentMain.gaelicFootball.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/gaelic_football.png") },
                { })
        }
        binding.contentMain.handball.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/handball.png") },
                { })
        }
        binding.contentMain.hurling.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/hurling.png") },
                { })
        }
        binding.contentMain.rollerDerby.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/roller_derby.png") },
                { })
        }
        binding.contentMain.showOnIce.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/show_on_ice.png") },
                { })
        }
        binding.contentMain.softball.setOnClickListener {
            showAlert(
                this,
                changeMessage,
                { changeAvatar("/avatar/softball.png") },
                { })
        }
        // Signed-out users are sent to CreateAccount. Without a finish call this activity stays on
        // the back stack beneath it, and no avatar lookup is made.
        if (myUsername == "") {
            val intent = Intent(mContext, CreateAccount::class.java)
            startActivity(intent)
        } else {
            setUpApiUrl()
        }
    }

    /**
     * The chosen path goes through cleanString before it is placed in the query, while username
     * and sha are inserted as stored. For example, picking golf sends
     * name=<user>&sha=<sha>&avatar=<cleaned /avatar/golf.png> to avatar.php.
     */
    private fun changeAvatar(avatar: String) {
        val newAvatar = cleanString(avatar)
        val apiUrl = createApiUrl(
            "avatar.php",
            "name=$myUsername&sha=$sha&avatar=$newAvatar",
            1
        )
        callUpdateApi(apiUrl)
    }

    /**
     * OkHttp runs these callbacks on a background thread, so the toasts and finish are posted to
     * the main looper. Success needs both a 2xx status and a non-empty body; the body's content is
     * not otherwise checked.
     */
    private fun callUpdateApi(apiUrl: String) {
        val request: Request = Request.Builder()
            .url(apiUrl)
            .build()
        client.newCall(request).enqueue(object : Callback {
                // A Handler on the main looper makes each posted block run on the UI thread, where
                // Toast and finish must be called.
                var mainHandler = Handler(applicationContext.mainLooper)
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { Toast.makeText(this@Avatar, R.string.we_couldnt_update_your_avatar, Toast.LENGTH_LONG).show() }
                }

                override fun onResponse(call: Call, response: Response) {
                    // string() reads the whole body into memory, and a body can be consumed only
                    // once.
                    val myResponse = response.body!!.string()
                    if (myResponse == "" || !response.isSuccessful) {
                        mainHandler.post { Toast.makeText(this@Avatar, R.string.we_couldnt_update_your_avatar, Toast.LENGTH_LONG).show() }
                    } else {
                        mainHandler.post {
                            Toast.makeText(this@Avatar, R.string.your_avatar_was_updated, Toast.LENGTH_LONG).show()
                            // The screen closes only after a confirmed update; on failure the user
                            // stays on the picker and can try again.
                            finish()
                        }
                    }
                }
            })
    }

    /**
     * Looks up the member record by cleaned username. onCreate calls this only when a username is
     * stored.
     */
    override fun setUpApiUrl() {
        val apiUrl = createApiUrl("member.php", "name=" + cleanString(myUsername), 1)
        callApi(apiUrl)
    }

    /**
     * Expects a body shaped like {"avfms":{"main":[{"avatar":"..."}]}} and reads only the first
     * element of main. A network error, a non-2xx status, an empty body, a missing key or an empty
     * array all end in setDefaultAvatar.
     */
    private fun callApi(apiUrl: String) {
        val request: Request = Request.Builder()
            .url(apiUrl)
            .build()
        client.newCall(request).enqueue(object : Callback {
                var mainHandler = Handler(applicationContext.mainLooper)
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { setDefaultAvatar() }
                }

                override fun onResponse(call: Call, response: Response) {
                    val myResponse = response.body!!.string()
                    // Declared outside the try so the posted lambda can read it and rewrite it.
                    var avatar = ""
                    if (myResponse == "" || !response.isSuccessful) {
                        mainHandler.post { setDefaultAvatar() }
                    } else try {
                        // These locals shadow the class properties of the same names, so the
                        // properties are not changed by parsing.
                        var jsonAll = JSONObject(myResponse)
                        var json = jsonAll.getJSONObject("avfms")
                        var jsonMain = json.getJSONArray("main").getJSONObject(0)
                        avatar = jsonMain.getString("avatar")
                        // The host is prefixed on the main thread. For example, "/avatar/golf.png"
                        // becomes apiHost() + "/avatar/golf.png"; an empty value falls back to the
                        // bundled default.
                        mainHandler.post { if (avatar != "") {
                            avatar = apiHost() + avatar
                            setAvatar(avatar)
                        } else {
                            setDefaultAvatar()
                        }}
                    } catch (e: Exception) {
                        // Catches the JSONException thrown for a missing key, a wrong type or
                        // index 0 of an empty main array.
                        mainHandler.post { setDefaultAvatar() }
                    }
                }
            })
    }
    /**
     * Loads the bundled default drawable, showing the primary colour until it is drawn. If
     * building or starting the load throws, the image view is hidden instead.
     */
    fun setDefaultAvatar() {
        try {
            val picasso =
                Picasso.get().load(R.drawable.avatar_default).placeholder(R.color.colorPrimary)
            picasso.into(binding.contentMain.image)
        } catch (e: Exception) {
            binding.contentMain.image.visibility = View.GONE
        }
    }

    /**
     * link is the full URL built in callApi. The catch sees only exceptions thrown while building
     * or starting the request; a download that fails later is handled inside Picasso and leaves
     * the view as it was, with no error image set.
     */
    fun setAvatar(link: String) {
        try {
            val picasso = Picasso.get().load(link).placeholder(R.color.colorPrimary)
            picasso.into(binding.contentMain.image)
        } catch (e: Exception) {
            binding.contentMain.image.visibility = View.GONE
        }
    }
}
