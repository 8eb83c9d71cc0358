/*
 * Lets the user log in. tryLogin posts the name, device id and password to the server's mobile
 * login endpoint, and the reply is parsed on OkHttp's background thread. On success, the name,
 * password and server-given sha are saved to default shared preferences. allFinished then runs on
 * the main thread to re-enable the button, show a toast and close the screen on success.
 * setUpViewBindings and setUpMainUI fill in the drawer and toolbar for AppBase.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityLoginBinding
import java.io.IOException
import java.util.Locale
import kotlin.random.Random
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class Login : AppBase() {

    private lateinit var binding: ActivityLoginBinding

    private val client = OkHttpClient()
    private var name = ""

    override fun setUpViewBindings() {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.log_in)
        // Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        //Get previous entries
        val sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext)
        // A missing preference yields "" rather than null, so myUsername is never null here.
        myUsername = sharedPreferences.getString("editTextPrefUsername", "") ?: ""

        binding.contentMain.buttonLogin.setOnClickListener { tryLogin() }
        binding.contentMain.buttonResetPassword.setOnClickListener {
            val intentPassword = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/reset-password/"))
            startActivity(intentPassword)
        }
        binding.contentMain.buttonCreateProfile.setOnClickListener {
            val intentAccount = Intent(this, CreateAccount::class.java)
            startActivity(intentAccount)
            // finish closes this screen, so pressing back from CreateAccount does not return to
            // the login form.
            finish()
        }

        //Pressing done on the password field triggers login
        binding.contentMain.fieldPassword.setOnEditorActionListener {_, actionId, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                tryLogin()
                // Returning true consumes the Done action; other actions return false and keep
                // their default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun tryLogin() {
        //Try to get the udid (applicationContext is essential here). However, sometimes there may be a problem
        var udid = ""
        try {
            // If getUDID throws, udid stays "" and the login is still sent with an empty udid
            // parameter.
            udid = getUDID(applicationContext)
        } catch (e: Exception) {
        }

        name = binding.contentMain.fieldName.text.toString()
        val password = binding.contentMain.fieldPassword.text.toString()

        val sha = getMd5Hash(password)
        val passwordSha = getMd5Hash("avfms" + sha)

        // A value from 0 to 99 is added as the rand parameter, so repeated attempts usually get
        // different URLs.
        val randomInt = Random.nextInt(100)
        //Server endpoint that handles the mobile login
        val tryLoginEndpoint =
                apiHost() + "/ajax/login_mobile.php?name=${Uri.encode(name)}&udid=${Uri.encode(udid)}&rand=${randomInt}"

        // The password goes in the POST body, not the URL
        val request = Request.Builder().url(tryLoginEndpoint).post(FormBody.Builder().add("password", password).build()).build()

        //Disable the login button until the reply arrives
        binding.contentMain.buttonLogin.isEnabled = false

        // The button disabled above is re-enabled only in allFinished, which every path of this
        // callback reaches.
        client.newCall(request).enqueue(object : Callback {
            var mainHandler: Handler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    allFinished("false")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val body: ResponseBody = response.body!!
                val serverMsg = body.string().trim()

                try {
                    val json = JSONObject(serverMsg)
                    val jsonSub = json.getJSONObject("avfms")

                    //True or False message. On true, include the sha
                    val outcome = jsonSub.getString("message")
                    // "sha" is read before the outcome is checked, so a reply without it throws
                    // and is handled as a failed login even when message is "true". This sha
                    // shadows the one in tryLogin, so the server's value is the one saved.
                    val sha = jsonSub.getString("sha")
                    if (outcome == "true") {

                        //Save the username, password, and sha
                        val sharedPreferences = PreferenceManager
                                .getDefaultSharedPreferences(applicationContext)
                        val editor = sharedPreferences.edit()
                        editor.putString("editTextPrefUsername", name)
                        editor.putString("editTextPrefPassword", password)
                        editor.putString("editTextPrefSha", sha)
                        // Preferences are written on the callback thread before allFinished is
                        // posted.
                        editor.apply()

                        mainHandler.post {
                            allFinished(outcome)
                        }
                    }
                    else {
                        mainHandler.post {
                            allFinished(outcome)
                        }
                    }
                } catch (e: Exception) { //Issue parsing json
                    mainHandler.post {
                        allFinished("false")
                    }
                }
            }
        })
    }

    fun allFinished(msg: String) {
        binding.contentMain.buttonLogin.isEnabled = true
        // The comparison ignores case, so "True" also counts as success. Any other text, including
        // the "false" passed on errors, shows the user/password error and keeps the screen open.
        if (msg.lowercase(Locale.US) == "true") {
            Toast.makeText(this, R.string.welcome_back, Toast.LENGTH_LONG).show()
            finish()
        }
        else {
            Toast.makeText(this, R.string.user_pass_error, Toast.LENGTH_LONG).show()
        }
    }
}
