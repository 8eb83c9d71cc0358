/*
 * Sends a one-off "high five" for a single photo and closes itself. onCreate reads the photo_id
 * extra and the stored username first, because setUpApiUrl builds its query from them. callApi
 * then sends one GET request through OkHttp without blocking. The callback reports success or
 * failure with a toast and finishes the activity, doing that UI work on the main thread.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivitySendHighFiveBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class SendHighFive: AppCompatActivity() {
    lateinit var  binding: ActivitySendHighFiveBinding
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    var client = OkHttpClient()
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    private var myUsername = ""
    private var salt = ""
    private var photoId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendHighFiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.high_five)

        // new firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Any exception while reading extras leaves photoId empty, which sends onCreate to the
        // error toast and finish below.
        try {
            //get the variables passed in
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey("photo_id")) {
                    photoId = extras.getString("photo_id", "")
                }
            }
        } catch (e: Exception) {
            //no extras
        }
        val appSettings = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // An unset preference gives an empty username, and the request below still goes out with
        // an empty thanking_member_name.
        myUsername = appSettings.getString("editTextPrefUsername", "")!!.toString()
        if (!myUsername.equals("", true)) {
            // The salt is derived only when a username exists: a fixed prefix is joined to the
            // hash of the stored password, and the result is hashed again. Otherwise salt stays
            // empty.
            salt = getMd5Hash("avfms" + getMd5Hash(appSettings?.getString("editTextPrefPassword", "").toString()))
        }
        // Without a photo id no request is made, so the activity never waits on the network for
        // nothing.
        if (photoId != "") {
            setUpApiUrl()
        } else {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun setUpApiUrl() {
        // With photoId "42" this gives "thanking_member_name=<cleaned
        // name>&photo_id=42&source=android". Only the username goes through cleanString; photoId
        // is appended as it stands.
        var apiUrl = "thanking_member_name=" + cleanString(myUsername) + "&photo_id=" + photoId
        apiUrl += "&source=android"
        callApi(apiHost() + "/ajax/say_thanks.php?$apiUrl")
    }

    private fun callApi(apiUrl: String) {
        val request: Request = Request.Builder()
            .url(apiUrl)
            .build()
        client.newCall(request)
            .enqueue(object : Callback {
                // OkHttp runs these callbacks off the main thread, so every toast and finish is
                // posted to this handler on the main looper.
                var mainHandler = Handler(applicationContext.mainLooper)

                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post {
                        Toast.makeText(this@SendHighFive, R.string.high_five_sent_error, Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // The body is read once, here. Success needs both a 2xx status and a non-empty
                    // body, so an empty 200 response is reported as an error.
                    if (response.body!!.string() != "" && response.isSuccessful) {
                        mainHandler.post {
                            Toast.makeText(this@SendHighFive, R.string.high_five_sent, Toast.LENGTH_LONG).show()
                            // On success the activity stays open for 2000 ms so the toast can be
                            // seen. Both error paths close it at once.
                            mainHandler.postDelayed({
                                finish()
                            }, 2000)
                        }
                    } else {
                        mainHandler.post {
                            Toast.makeText(
                                this@SendHighFive,
                                R.string.high_five_sent_error,
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        }
                    }
                }
            })
    }

}
