/*
 * Sends the user's comment, together with app and device details, as a multipart form POST to
 * send_message.php on the API host, then reports the outcome. setUpViewBindings inflates the
 * layout and hands the drawer views to AppBase, setUpMainUI wires the toolbar toggle, and onCreate
 * attaches the submit button. The request runs asynchronously through OkHttp. allFinished receives
 * either the server's reply text or "false" and treats only "true" as success, showing a toast and
 * closing the screen; any other text shows an error toast and keeps the screen open.
 */
package com.fenvedor.aViewFromMySeat

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityContactBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale

class Contact : AppBase() {

    private lateinit var binding: ActivityContactBinding

    private val client = OkHttpClient()


    override fun setUpViewBindings() {
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.contact_us)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // binding is lateinit, so reading it here requires setUpViewBindings to have run already;
        // otherwise Kotlin throws UninitializedPropertyAccessException.
        binding.contentMain.submit.setOnClickListener { sendComment() }

    }


    private fun getVersion(): Int {
        var version: Int
        try {
            // The long version code is narrowed to Int, and if the package cannot be found,
            // version 0 is reported instead.
            version = packageManager.getPackageInfo(applicationInfo.packageName, 0).longVersionCode.toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            version = 0
        }

        return version
    }


    private fun sendComment() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // A missing preference falls back to an empty string, so the form still has a name field.
        val username = preferences.getString("editTextPrefUsername", "").toString()
        var password = preferences.getString("editTextPrefPassword", "").toString()
        password = getMd5Hash(password)
        password = getMd5Hash("avfms$password")

        val version = getVersion().toString()
        val phone = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        val brand = Build.BRAND

        val comment = binding.contentMain.comment.text.toString()
        val email = binding.contentMain.email.text.toString()


        // The version code is sent as text, for example 42 becomes "42", because form parts only
        // take strings.
        val formBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("source", "android")
            .addFormDataPart("name", username)
            .addFormDataPart("comment", comment)
            .addFormDataPart("email", email)
            .addFormDataPart("phone", phone)
            .addFormDataPart("brand", brand)
            .addFormDataPart("androidVersion", androidVersion)
            .addFormDataPart("version", version)
            .build()

        val request = Request.Builder()
            .url(apiHost() + "/send_message.php")
            .post(formBody)
            .build()

        // enqueue returns at once, and both callbacks run on OkHttp's background threads rather
        // than the UI thread.
        client.newCall(request).enqueue(object : Callback {

            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                // A network error is reported as "false", which takes the error branch. Because
                // this runs off the main thread, allFinished wraps its toasts in runOnUiThread.
                allFinished("false")
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body!!
                // string() reads the whole body, and trim drops surrounding whitespace, so a reply
                // of "true\n" still counts as success.
                val result = responseBody.string().trim()

                // Passing result to main thread to be able to update the UI.
                mainHandler.post {
                    // Lowercasing lets "TRUE" or "True" match as well.
                    allFinished(result.lowercase(Locale.getDefault()))
                }
            }
        })
    }


    fun allFinished(msg: String) {
        // matches needs the whole text to be exactly "true", so a reply such as "true ok" goes to
        // the error branch.
        if(msg.matches("true".toRegex())) {
            runOnUiThread(Runnable { Toast.makeText(this,R.string.message_sent, Toast.LENGTH_LONG).show() })
            // The screen closes only on success. On failure the typed comment stays in place so
            // the user can submit again.
            finish()
        } else {
            runOnUiThread(Runnable { Toast.makeText(this,R.string.problem_sending, Toast.LENGTH_LONG).show() })
        }
    }
}
