/*
 * Serves as an open base activity that screens extend. onCreate inflates the binding, keeps the
 * nav menu and drawer, then calls overridable hooks in a fixed order: view bindings, main UI,
 * preferences, drawer, page and API URL. After those hooks it asks for notification permission.
 * Login state lives in default shared preferences under editTextPrefUsername, editTextPrefPassword
 * and editTextPrefSha; setUpPreferences copies it into fields and toggles the drawer's account
 * items, and onResume repeats this. When a username and password are stored but the sha is empty,
 * a background OkHttp login fetches and stores it, and any failure clears all three keys.
 */
package com.fenvedor.aViewFromMySeat

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.SearchManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager

import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityMainBinding
import com.squareup.picasso.Picasso

import java.io.IOException
import java.net.URLEncoder

import kotlin.random.Random

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * Subclasses fill in the empty hooks. navMenu and navDrawerLayout are set in onCreate and read
 * with !! in onCreate and onResume, so a hook that sets them to null makes those calls throw.
 */
open class AppBase : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Inflated in onCreate; only its navView menu and drawerLayout are read in this class.
     */
    private lateinit var binding: ActivityMainBinding

    var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Menu whose log-in, log-out, create-profile and profile items setUpPreferences shows or
     * hides.
     */
    var navMenu: Menu? = null
    /**
     * Not assigned in this class; customizeDrawerHeader reads it with !!, so while it is null the
     * exception is swallowed there and the header keeps its current contents.
     */
    var nav: NavigationView? = null
    /**
     * These four are only refreshed by setUpPreferences when a stored username is non-empty.
     */
    var myUsername: String = ""
    var myPassword: String = ""
    /**
     * Derived, not stored: getMd5Hash of the literal prefix followed by getMd5Hash of the
     * password.
     */
    var salt: String = ""
    var sha: String = ""

    /**
     * The header views below are looked up on each customizeDrawerHeader call.
     */
    var navDrawerLayout: DrawerLayout? = null
    var navDrawerName: TextView? = null
    var navDrawerIcon: ImageView? = null
    var navHeader: View? = null

    /**
     * Used by the silent login; customizeDrawerHeader builds its own client.
     */
    private var client = OkHttpClient()

    /**
     * Loaded from preference keys of the same names on every setUpPreferences call; empty when
     * never saved.
     */
    var venueLastUpload: String = ""
    var teamLastUpload: String = ""

    /**
     * Lazy, so registerForActivityResult first runs when requestNotificationPermission touches it
     * at the end of onCreate, while the activity is still being created, as the Activity Result
     * API requires.
     */
    private val notificationPermissionLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            handleNotificationPermissionResult(isGranted)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)

        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout

        // Runs before the other hooks so subclasses can look up views the later hooks use.
        setUpViewBindings()

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The login reply arrives asynchronously, so setUpPreferences just below may still read an
        // empty sha; onResume reads preferences again later.
        silentLoginForSha()

        setUpMainUI()
        setUpPreferences(navMenu!!)
        setUpDrawer(navDrawerLayout!!)
        setUpPage()
        setUpApiUrl()
        requestNotificationPermission()
    }

    /**
     * Attempts a login only when a username and password are saved but no sha is, so it stops once
     * a sha is stored or the keys are cleared.
     */
    private fun silentLoginForSha() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val shaTest = prefs?.getString("editTextPrefSha", "").toString()
        val usernameTest = prefs?.getString("editTextPrefUsername", "").toString()
        val passwordTest = prefs?.getString("editTextPrefPassword", "").toString()
        if (shaTest.isEmpty() && usernameTest.isNotEmpty() && passwordTest.isNotEmpty()) {
            silentLoginAPI(usernameTest, passwordTest)
        }
    }

    /**
     * Sends the name, udid and a random value from 0 to 99 in the query, and the password as a
     * POST form field; the reply is read as JSON whose avfms object carries message and sha.
     */
    private fun silentLoginAPI(loginName: String, loginPassword: String) {
        var udid = ""
        try {
            // A failing getUDID leaves udid empty rather than aborting the login.
            udid = getUDID(applicationContext)
        } catch (e: Exception) {
            // ignore
        }
        val query =
            apiHost() + "/ajax/login_mobile.php?name=" + URLEncoder.encode(loginName, "UTF-8") + "&udid=" + udid + "&rand=" + Random.nextInt(
                100
            )
        val request = Request.Builder().url(query).post(FormBody.Builder().add("password", loginPassword).build()).build()
        client.newCall(request).enqueue(object : Callback {
            // Callbacks run on an OkHttp background thread, so the toast in pleaseRelogMessage is
            // posted to the main looper through this handler.
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { pleaseRelogMessage() }
            }
            override fun onResponse(call: Call, response: Response) {
                val resStr = response.body!!.string().trim()
                var avfmsMessage = "false"
                var authHash = ""
                try {
                    val obj = JSONObject(resStr)
                    val arr = obj.getJSONObject("avfms")
                    avfmsMessage = arr.getString("message")
                    authHash = arr.getString("sha")
                } catch (ex: Exception) {
                    mainHandler.post { pleaseRelogMessage() }
                    return
                }
                try {
                    // Only the exact string true counts as success; any other message, such as
                    // false, clears the stored login instead.
                    if (avfmsMessage == "true") {
                        // Stores the credentials again with the new sha; apply writes in the
                        // background, so a read right afterwards may still see the old values.
                        val editor =
                            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                                .edit()
                        editor.putString("editTextPrefUsername", loginName)
                        editor.putString("editTextPrefPassword", loginPassword)
                        editor.putString("editTextPrefSha", authHash)
                        editor.apply()
                    } else {
                        mainHandler.post { pleaseRelogMessage() }
                        return
                    }
                } catch (e: Exception) {
                    mainHandler.post { pleaseRelogMessage() }
                }
            }
        })
    }

    /**
     * Clears all three login keys so silentLoginForSha will not retry until the user logs in
     * again; it shows a toast, which is why callers post it to the main thread.
     */
    private fun pleaseRelogMessage() {
        val editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        editor.putString("editTextPrefUsername", "")
        editor.putString("editTextPrefPassword", "")
        editor.putString("editTextPrefSha", "")
        editor.apply()
        Toast.makeText(
            this,
            "Please log in again. Sorry for the inconvenience.",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Only an ungranted permission is requested; when it is already granted, no channel is created
     * here.
     */
    private fun requestNotificationPermission() {
        // Check if the permission is already granted
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request the permission
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * A refusal does nothing, and no channel is created.
     */
    private fun handleNotificationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            createNotificationChannel()
        }
    }

    /**
     * The channel id is trophy_notifications; creating a channel whose id already exists is
     * allowed and updates its name and description.
     */
    open fun createNotificationChannel() {
        val channel = NotificationChannel(
            "trophy_notifications",
            "Trophy Achievements",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Get notified when you earn a new trophy!"
        }
        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    open fun setUpMainUI() {
        // stub to override
    }

    @LayoutRes
    open fun getLayoutRes(): Int {
        return R.layout.activity_main
    }

    open fun setUpViewBindings() {
        // stub to override
    }

    /**
     * Closes the drawer when it is open at the start edge. It runs on create and on every resume,
     * so a screen shown again has its drawer closed.
     */
    open fun setUpDrawer(navDrawerLayout: DrawerLayout) {
        if (navDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            navDrawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Runs on every resume. It shows the stored username in the header, then requests the member
     * record in the background and loads its avatar. Any error is ignored, so the header keeps
     * what it showed before.
     */
    open fun customizeDrawerHeader() {
        try {
            navHeader = nav!!.getHeaderView(0)
            navDrawerName = navHeader!!.findViewById(R.id.drawerName)
            navDrawerIcon = navHeader!!.findViewById(R.id.drawerIcon)
            val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            myUsername = prefs?.getString("editTextPrefUsername", "").toString()
            if (!myUsername.equals("", ignoreCase = true)) {
                navDrawerName!!.text = myUsername
                val url =
                    createApiUrl("member.php", "name=" + cleanString(myUsername), 1)
                val request = Request.Builder().url(url).build()
                // A new client is built for each call, separate from the client field.
                val client = OkHttpClient()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Do nothing
                    }

                    private val mainHandler = Handler(applicationContext.mainLooper)
                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val resStr = response.body!!.string()
                            if (resStr.isNotEmpty()) {
                                val obj = JSONObject(resStr)
                                val arr = obj.getJSONObject("avfms")
                                val main = arr.getJSONArray("main")
                                // Only the first entry of main is used; an empty array throws and
                                // is swallowed by the catch.
                                val found = main.getJSONObject(0)
                                val avatar = found.getString("avatar")
                                // The view update is posted to the main thread; an empty avatar
                                // leaves the icon as it was.
                                mainHandler.post {
                                    if (avatar.isNotEmpty()) {
                                        // The avatar value is appended directly to apiHost(), so
                                        // it is treated as a path on that host.
                                        val avatarFullUrl = apiHost() + avatar
                                        setDrawerAvatar(avatarFullUrl)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Loads into navDrawerIcon with a transparent placeholder; any exception from Picasso is
     * ignored.
     */
    fun setDrawerAvatar(url: String) {
        try {
            Picasso.get()
                .load(url)
                .placeholder(R.color.transparent)
                .into(navDrawerIcon)
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Reads the login state and shows log-in and create-profile when no username is stored, or
     * log-out and profile when one is.
     */
    open fun setUpPreferences(navMenu: Menu) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        myUsername = prefs?.getString("editTextPrefUsername", "").toString()
        if (!myUsername.equals("", ignoreCase = true)) {
            myPassword = prefs?.getString("editTextPrefPassword", "").toString() //not hashed
            salt = getMd5Hash("avfms" + getMd5Hash(myPassword))
            sha = prefs?.getString("editTextPrefSha", "").toString()
        }
        // These are read whether or not anyone is logged in.
        venueLastUpload = prefs?.getString("venueLastUpload", "").toString()
        teamLastUpload = prefs?.getString("teamLastUpload", "").toString()
        if (myUsername.equals("", ignoreCase = true)) {
            navMenu.findItem(R.id.nav_log_in).isVisible = true
            navMenu.findItem(R.id.nav_log_out).isVisible = false
            navMenu.findItem(R.id.nav_create_profile).isVisible = true
            navMenu.findItem(R.id.nav_profile).isVisible = false
        } else {
            navMenu.findItem(R.id.nav_log_in).isVisible = false
            navMenu.findItem(R.id.nav_log_out).isVisible = true
            navMenu.findItem(R.id.nav_create_profile).isVisible = false
            navMenu.findItem(R.id.nav_profile).isVisible = true
        }
    }

    open fun setUpPage() {
        // stub to override
    }

    open fun setUpApiUrl() {
        // stub to override
    }

    open fun doExtraOnResume() {
        // stub to override
    }

    /**
     * Reads preferences again so a login or logout done in another screen updates the menu.
     * customizeDrawerHeader runs last, after the subclass's extra work.
     */
    override fun onResume() {
        super.onResume()

        setUpPreferences(navMenu!!)
        setUpDrawer(navDrawerLayout!!)
        doExtraOnResume()
        customizeDrawerHeader()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // The search view is bound to Browse's searchable configuration. If the action view is
        // missing or is not a SearchView, the cast throws and the search item is hidden instead.
        val searchItem = menu.findItem(R.id.action_search)
        try {
            val searchManager =
                getSystemService(SEARCH_SERVICE) as SearchManager
            val searchView = searchItem.actionView as SearchView
            searchView.setSearchableInfo(
                searchManager.getSearchableInfo(
                    ComponentName(this, Browse::class.java)
                )
            )
            searchView.setIconifiedByDefault(true)
        } catch (e: Exception) {
            searchItem.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so
        // long as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId
        // The camera action opens Share; other items go to the default handling.
        if (id == R.id.action_camera) {
            startActivity(Intent(this, Share::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handle navigation view item clicks.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        // Each drawer item starts its activity. Unknown ids start nothing but still return true,
        // so the item counts as handled. The drawer is not closed here; setUpDrawer closes it on
        // the next resume.
        if (id == R.id.nav_camera) {
            // Handle the camera action
            startActivity(Intent(this, Share::class.java))
        } else if (id == R.id.nav_browse) {
            startActivity(Intent(this, Browse::class.java))
        }
         else if (id == R.id.nav_around_you) {
            startActivity(Intent(this, AroundYou::class.java))
        } else if (id == R.id.nav_log_in) {
            startActivity(Intent(this, Login::class.java))
        } else if (id == R.id.nav_create_profile) {
            startActivity(Intent(this, CreateAccount::class.java))
        } else if (id == R.id.nav_profile) {
            startActivity(Intent(this, MyProfile::class.java))
        } else if (id == R.id.nav_trophies) {
            startActivity(Intent(this, TrophiesAll::class.java))
        } else if (id == R.id.nav_leaders) {
            startActivity(Intent(this, LeaderBoards::class.java))
        } else if (id == R.id.nav_settings) {
            startActivity(Intent(this, Preferences::class.java))
        } else if (id == R.id.nav_log_out) {
            startActivity(Intent(this, LogOut::class.java))
        }
        return true
    }
}
