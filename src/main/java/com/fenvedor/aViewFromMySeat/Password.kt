/*
 * Lets a signed-in user change their account password. The screen checks the two entered fields,
 * then posts the saved username, a hash built from the saved current password, and the plain new
 * password to the server. The OkHttp callback moves to the main thread and saves the new password
 * in shared preferences only when the reply contains "true". allFinished turns each outcome into a
 * toast.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityPasswordBinding
import java.io.IOException
import java.util.Random
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class Password : AppBase() {

    /**
     * One client per screen instance; every submit reuses it for the enqueued call.
     */
    private val client: OkHttpClient = OkHttpClient()
    private lateinit var binding: ActivityPasswordBinding

    override fun setUpViewBindings() {
        binding = ActivityPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Hands the drawer views to the fields AppBase declares, so the shared drawer code works
        // on this layout.
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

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
        // Menu taps go to this activity, which inherits the item-selected handler from AppBase.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // binding is lateinit and only set in setUpViewBindings, so that method must already have
        // run when this line executes.
        binding.contentMain.submit.setOnClickListener { changePassword() }
    }

    private fun changePassword() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // A missing key gives the empty default, so neither value is null here.
        val savedUsername = prefs.getString("editTextPrefUsername", "")!!
        val savedPassword = prefs.getString("editTextPrefPassword", "")!!
        // The current password is sent as md5("avfms" + md5(password))
        val pass = "avfms" + savedPassword.md5Hash

        val newPassword = binding.contentMain.newPassword.text.toString()
        val confirmPassword = binding.contentMain.confirmPassword.text.toString()
        var message = ""
        // Each later failing check overwrites message, so the empty-field prompt wins, then the
        // length rule, then the mismatch; e.g. "abc" and "abd" fail both match and length, and
        // only the length message is shown.
        if (newPassword != confirmPassword) {
            message = getString(R.string.passwords_dont_match)
        }
        if (newPassword.length < 8) {
            message = getString(R.string.passwords_must_be_at_least)
        }
        if (newPassword == "" || confirmPassword == "") {
            message = getString(R.string.enter_your_new_password)
        }
        // An empty message means every check passed.
        if (message != "") {
            allFinished(message)
        } else {
            val rand = Random().toString()
            val formBody: RequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("member", savedUsername)
                .addFormDataPart("hpass", pass.md5Hash)
                .addFormDataPart("password", newPassword)
                .addFormDataPart("format", "json")
                .addFormDataPart("rand", rand)
                .build()

            val request: Request = Request.Builder()
                .url(apiHost() + "/ajax/change_password_mobile.php")
                .post(formBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                // OkHttp runs these callbacks on a background thread; this handler moves the
                // preference write and the toast onto the main looper.
                private var mainHandler: Handler = Handler(applicationContext.mainLooper)
                override fun onFailure(call: Call, e: IOException) {
                    allFinished("false")
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is read here, off the main thread, before the result is posted.
                    val serverResponse: String = response.body!!.string().trim()
                    mainHandler.post {
                        // Any reply containing "true" counts as success.
                        if (serverResponse.contains("true")) {
                            val saveData = prefs.edit()
                            // Saving the new password keeps later requests, which hash the saved
                            // value, in step with the server.
                            saveData.putString("editTextPrefPassword", newPassword)
                            saveData.apply()
                            allFinished("true")
                        } else {
                            allFinished("false")
                        }
                    }
                }
            })
        }
    }

    /**
     * "true" and "false" are outcome codes; any other string is shown as the toast text, so
     * validation messages must not equal either code.
     */
    private fun allFinished(msg: String) {
        if (msg == "true") {
            // runOnUiThread lets this be called from the OkHttp failure callback, which does not
            // run on the main thread.
            runOnUiThread {
                Toast.makeText(this, R.string.password_updated, Toast.LENGTH_LONG).show()
                finish()
            }
            finish()
        } else if (msg == "false") {
            runOnUiThread {
                Toast.makeText(this, R.string.sorry_problem, Toast.LENGTH_LONG).show()
            }
        } else {
            runOnUiThread {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
        }
    }
}
