/*
 * Adds or removes a favourite artist, show, team or venue for the signed-in user with one GET
 * request, then closes itself. onCreate reads the type, the favourite ID and the method from the
 * intent, and the username and sha from the default shared preferences. Only when type, ID and
 * username are all non-empty does it call setUpApiUrl, which builds the query and hands it to
 * callApi. The reply arrives on an OkHttp background thread and is posted to the main thread to
 * show a toast and finish the activity.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityAddFavoriteBinding

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class AddFavorite : AppCompatActivity() {

    private lateinit var binding: ActivityAddFavoriteBinding

    var mFirebaseAnalytics: FirebaseAnalytics? = null
    var client: OkHttpClient = OkHttpClient()
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    private var myUsername = ""

    private var salt = ""
    private var sha = ""

    private var type = ""

    private var favoriteID = ""
    private var venue = ""

    /**
     * Either "add" or "remove". It picks the screen text, the query parameter and the message
     * shown. Any value other than "add" gets the remove messages.
     */
    private var method = "add"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.favorite)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        try {
            val extras = intent.extras
            if (extras != null) {
                // The favourite ID and method are read only when a type is present. Without one,
                // the type stays empty and onCreate ends with the error toast.
                if (extras.containsKey("type")) {
                    type = extras.getString("type", "")

                    favoriteID = extras.getString("favorite", "0")

                    method = extras.getString("method", "add")
                }
            }
            if (extras != null) {
                if (extras.containsKey("venue")) {
                    venue = extras.getString("venue", "")
                }
            }
        } catch (e: Exception) { }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        myUsername = sharedPreferences.getString("editTextPrefUsername", "").toString()
        // Credentials are read only for a non-empty username. An empty username is rejected by the
        // check below anyway.
        if (!myUsername.equals("", true)) {
            salt = "SALT_PLACEHOLDER" + getMd5Hash(sharedPreferences.getString("editTextPrefPassword", "").toString())
            salt = getMd5Hash(salt)
            sha = sharedPreferences.getString("editTextPrefSha", "").toString()
        }

        if (method == "remove") {
            binding.contentMain.favoriteText.text = getText(R.string.removing_favorite)
        }

        if (type != "" && favoriteID != "" && myUsername != "") {
            setUpApiUrl()
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show()
            finish()
        }
    }


    private fun setUpApiUrl() {

        var idString = ""

        // Each type maps to its own ID parameter, so type "team" with ID 42 gives
        // "&type=team&team_id=42". A venue passes its ID through cleanString as "venue", and an
        // unknown type adds no ID parameter at all.
        if (type == "artist") {
            idString = "&type=artist&artist_id=$favoriteID"
        } else if (type == "show") {
            idString = "&type=show&show_id=$favoriteID"
        } else if (type == "team") {
            idString = "&type=team&team_id=$favoriteID"
        } else if (type == "venue") {
            val venueFixed = cleanString(favoriteID)
            idString = "&type=venue&venue=$venueFixed"
        }

        val tagSuffix = "name=" + cleanString(myUsername) +
                "&sha=" + sha +
                "&device=android&method=" + method + idString
        callApi(apiHost() + "/add_favorite_mobile.php?" + tagSuffix)
    }


    private fun callApi(apiUrl: String) {
        val request = Request.Builder()
            .url(apiUrl)
            .build()

        client.newCall(request).enqueue(object : Callback {
            // OkHttp calls back on a background thread, so the toasts and finish go through a
            // Handler on the main looper.
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    if (method == "add") {
                        Toast.makeText(this@AddFavorite, R.string.favorite_adding_error, Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@AddFavorite, R.string.favorite_removing_error, Toast.LENGTH_LONG).show()
                    }
                    finish()
                }
            }
            override fun onResponse(call: Call, response: Response) {
                val serverResponse = response.body!!.string()
                // Only a body of exactly "success" counts. Any other text, including an error
                // page, is handled like a failed request.
                if (serverResponse == "success") {
                    mainHandler.post {
                        if (method == "add") {
                            Toast.makeText(this@AddFavorite, R.string.favorite_added, Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this@AddFavorite, R.string.favorite_removed, Toast.LENGTH_LONG).show()
                        }
                    }
                    // On success the activity stays open for two seconds after the message, then
                    // finishes.
                    mainHandler.postDelayed({
                        finish()
                    }, 2000)
                } else {
                    mainHandler.post {
                        if (method == "add") {
                            Toast.makeText(this@AddFavorite, R.string.favorite_adding_error, Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this@AddFavorite, R.string.favorite_removing_error, Toast.LENGTH_LONG).show()
                        }
                        finish()
                    }
                }
            }
        })
    }


}
