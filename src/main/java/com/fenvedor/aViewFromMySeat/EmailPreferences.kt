/*
 * Shows one on/off switch per email category and keeps each switch in step with the member record
 * on the server. onCreate reads the stored username and sends the user to CreateAccount if it is
 * empty; otherwise setUpApiUrl starts a background fetch through callApi. callApi parses the first
 * member object and sets every switch on the main thread, then calls connectSwitches. From then
 * on, each toggle sends one update request through updateEmailPreference and callUpdateApi, and
 * both request paths share the single client.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.widget.CompoundButton
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityEmailPreferencesBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class EmailPreferences : AppBase() {
    /**
     * Declared lateinit and assigned only in setUpViewBindings, so reading it before that method
     * runs throws.
     */
    private lateinit var binding: ActivityEmailPreferencesBinding
    var client: OkHttpClient = OkHttpClient()
    var json= JSONObject()
    var jsonAll= JSONObject()
    var jsonMain= JSONArray()

    override fun setUpViewBindings() {
        binding = ActivityEmailPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These assignments hand the drawer views to the inherited fields nav, navMenu and
        // navDrawerLayout before customizeDrawerHeader is called.
        nav = binding.navView
        navMenu = binding.navView.getMenu()
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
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
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.email_preferences)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val defaultSharedPreferences: SharedPreferences?
        val context: Context = this
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            applicationContext
        )
        // The default "" means a missing key comes back as an empty string rather than null.
        val username = defaultSharedPreferences.getString("editTextPrefUsername", "")
        myUsername = username!!.toString()
        // salt is set only for a non-empty username, and its input is built from the stored
        // password, or "" when none is stored.
        if (!myUsername.equals("", ignoreCase = true)) {
            val password = defaultSharedPreferences?.getString("editTextPrefPassword", "")
            salt = getMd5Hash("avfms" + getMd5Hash("" + password))
        }
        // With no username, no request is sent and the switches keep their layout defaults, with
        // no listeners attached.
        if (myUsername == "") {
            startActivity(Intent(context, CreateAccount::class.java))
        } else {
            setUpApiUrl()
        }
    }

    /**
     * The query is built by plain concatenation, so type "nl_hockey" with setting "off" becomes
     * "…&type=nl_hockey&setting=off". The type values match the JSON field names that callApi
     * reads.
     */
    private fun updateEmailPreference(type : String,setting:String){
        val apiUrl = createApiUrl(
            "update_email_preferences.php",
            "name=" + myUsername +
                    "&sha=" + sha +
                    "&type=" + type +
                    "&setting=" + setting, 1
        )
        callUpdateApi(apiUrl)
    }

    /**
     * Each toggle sends one request. The posted blocks are empty, so the switch keeps the state
     * the user gave it whatever the server answers.
     */
    private fun callUpdateApi(apiUrl:String){
        val request = Request.Builder().url(apiUrl).build()
        client.newCall(request).enqueue(object: Callback {
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole response body into memory, and a body can be read only
                // once.
                val body = response.body!!.string()
                if (body != "") {
                    mainHandler.post {
                    }
                }
            }

        })
    }

    /**
     * cleanString is applied to the username here before it goes into the member query.
     */
    override fun setUpApiUrl() {
        val apiUrl = createApiUrl(
            "member.php",
            "name=" + cleanString(myUsername), 1
        )
        callApi(apiUrl)
    }

    private fun callApi(apiUrl:String) {
        val request = Request.Builder().url(apiUrl).build()
        client.newCall(request).enqueue(object: Callback {
            // OkHttp runs these callbacks on a background thread, so any view changes have to be
            // posted to the main looper through this handler.
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                }

            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body!!.string()
                if (body != "") {
                    try {
                        // The expected shape is {"avfms":{"main":[{…}]}}. Malformed JSON, a
                        // missing key or an empty "main" array throws here and is swallowed by the
                        // catch, so the switches stay unset and no listeners are attached.
                        var member= JSONObject(body).getJSONObject("avfms").getJSONArray("main").getJSONObject(0)
                        mainHandler.post {
                            var setting = member.getString("comments")
                            // A switch is checked only for the exact value "on"; "off", "ON" or
                            // any other string leaves it unchecked.
                            binding.contentMain.switchComments.isChecked = setting=="on"

                            setting = member.getString("newsletters")
                            binding.contentMain.switchNewsletter.isChecked = setting=="on"

                            setting = member.getString("highfives")
                            binding.contentMain.switchHighFive.isChecked = setting=="on"

                            setting = member.getString("nl_baseball")
                            binding.contentMain.switchNewsletterBaseball.isChecked = setting=="on"

                            setting = member.getString("nl_basketball")
                            binding.contentMain.switchNewsletterBasketball.isChecked = setting=="on"

                            setting = member.getString("nl_concerts")
                            binding.contentMain.switchNewsletterConcerts.isChecked = setting=="on"

                            setting = member.getString("nl_football")
                            binding.contentMain.switchNewsletterFootball.isChecked = setting=="on"

                            setting = member.getString("nl_hockey")
                            binding.contentMain.switchNewsletterHockey.isChecked = setting=="on"

                            setting = member.getString("nl_soccer")
                            binding.contentMain.switchNewsletterSoccer.isChecked = setting=="on"

                            setting = member.getString("nl_theater")
                            binding.contentMain.switchNewsletterTheater.isChecked = setting=="on"

                            // Listeners are attached only after every isChecked assignment.
                            // Setting isChecked on a switch that already has a listener fires it,
                            // so attaching them earlier would send an update request for each
                            // value just loaded.
                            connectSwitches()
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        })
    }

    /**
     * Each switch sends its own key together with "on" or "off" from the new checked state, so
     * every change in either direction produces exactly one request.
     */
    fun connectSwitches(){
        binding.contentMain.switchNewsletter.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("newsletters","on")
            }else{
                updateEmailPreference("newsletters","off")
            }
        }
        binding.contentMain.switchComments.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("comments","on")
            }else{
                updateEmailPreference("comments","off")
            }
        }
        binding.contentMain.switchHighFive.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("highfives","on")
            }else{
                updateEmailPreference("highfives","off")
            }
        }
        // The keys with the "nl_" prefix are the per-topic entries. They are read and written
        // exactly like the top-level "newsletters" key.
        binding.contentMain.switchNewsletterBaseball.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("nl_baseball","on")
            }else{
                updateEmailPreference("nl_baseball","off")
            }
        }
        binding.contentMain.switchNewsletterBasketball.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("nl_basketball","on")
            }else{
                updateEmailPreference("nl_basketball","off")
            }
        }
        binding.contentMain.switchNewsletterConcerts.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("nl_concerts","on")
            }else{
                updateEmailPreference("nl_concerts","off")
            }
        }
        binding.contentMain.switchNewsletterFootball.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("nl_football","on")
            }else{
                updateEmailPreference("nl_football","off")
            }
        }
        binding.contentMain.switchNewsletterHockey.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("nl_hockey","on")
            }else{
                updateEmailPreference("nl_hockey","off")
            }
        }
        binding.contentMain.switchNewsletterSoccer.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("nl_soccer","on")
            }else{
                updateEmailPreference("nl_soccer","off")
            }
        }
        // The theater switch is the last one wired. A switch added to the layout needs a line here
        // and a matching read in callApi, or it will never load or save.
        binding.contentMain.switchNewsletterTheater.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                updateEmailPreference("nl_theater","on")
            }else{
                updateEmailPreference("nl_theater","off")
            }
        }
    }
}
