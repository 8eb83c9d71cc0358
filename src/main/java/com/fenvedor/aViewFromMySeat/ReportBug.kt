/*
 * Lets the user send a bug report. Tapping submit gathers the stored username and hashed password
 * from default preferences, the app version, device details, and the typed comment and email.
 * These are posted as a multipart form to send_message.php on the API host. The OkHttp call runs
 * asynchronously and its outcome reaches allFinished, which counts only a trimmed, lower-cased
 * "true" body as success. Success shows a confirmation toast and closes the activity. Any other
 * body, or a network failure, shows an error toast and leaves the form open for another try.
 */
package com.fenvedor.aViewFromMySeat

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ReportABugBinding

import java.io.IOException
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class ReportBug : AppCompatActivity() {
    private lateinit var binding: ReportABugBinding
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    private val client = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportABugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.report_a_bug)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        binding.submit.setOnClickListener { sendComment() }
    }

    /**
     * Reads this package's version code, truncating longVersionCode to Int; if the package lookup
     * throws NameNotFoundException the result stays 0.
     */
    private val version: Int
        get() {
            var versionCode = 0
            try {
                val packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, 0)
                versionCode = packageInfo.longVersionCode.toInt()
            } catch (e: PackageManager.NameNotFoundException) {
            }

            return versionCode
        }

    private fun sendComment() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Missing preferences fall back to empty strings, so the form is still sent with those
        // fields blank.
        val name = preferences.getString("editTextPrefUsername", "").toString()
        // The server expects the md5 of the salted md5 of the password
        val password = getMd5Hash("avfms" + getMd5Hash(preferences.getString("editTextPrefPassword", "").toString()))
        val version = version.toString()
        val phone = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        val brand = Build.BRAND
        val comment = binding.comment.text.toString()
        val email = binding.email.text.toString()

        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("source", "android")
            .addFormDataPart("name", name)
            .addFormDataPart("hpass", password)
            .addFormDataPart("comment", comment)
            .addFormDataPart("email", email)
            .addFormDataPart("phone", phone)
            .addFormDataPart("brand", brand)
            .addFormDataPart("androidVersion", androidVersion)
            .addFormDataPart("version", version)
            .build()

        val request = Request.Builder()
            .url(apiHost() + "/send_message.php")
            .post(requestBody)
            .build()

        client.newCall(request).enqueue(object : Callback {
            // OkHttp runs these callbacks on a background thread, so this main-looper handler
            // moves the response handling onto the UI thread.
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                // A network failure is passed on as "false", which always takes the error branch
                // in allFinished.
                allFinished("false")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                var body = response.body!!.string()
                // Trimming and lower-casing with Locale.US make replies such as "TRUE" or "true\n"
                // count as success.
                body = body.trim()
                mainHandler.post {
                    allFinished(body.lowercase(Locale.US))
                }
            }
        })
    }

    /**
     * runOnUiThread lets the toasts work whether this is called from the main handler or directly
     * from the failure callback; finish() is reached only on the success branch.
     */
    fun allFinished(msg: String) {
        if (msg == "true") {
            runOnUiThread {
                Toast.makeText(
                    this,
                    R.string.message_sent,
                    Toast.LENGTH_LONG
                ).show()
            }
            finish()
        } else {
            runOnUiThread {
                Toast.makeText(
                    this,
                    R.string.problem_sending,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
