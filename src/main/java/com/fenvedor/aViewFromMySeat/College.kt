/*
 * Shows one college's page. The college name comes from the launching intent, and buttons open the
 * share screen or the venue, team, event and hotel lists for that college. An info request fills
 * in a directions button and a featured image. setUpPage runs after the bindings and main UI are
 * set, and it ends by calling setUpApiUrl, which hands the built URL to callApi. callApi runs the
 * request asynchronously, posts its visibility and image changes to the main looper, and keeps the
 * parsed reply in json, jsonAll and jsonMain.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityCollegeBinding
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

class College: AppBase() {

  /**
   * One client per activity instance, and callApi queues its request on it.
   */
  private val client = OkHttpClient()
  lateinit var binding: ActivityCollegeBinding
  /**
   * json, jsonAll and jsonMain are reassigned inside onResponse, on OkHttp's callback thread. The
   * first element of jsonMain supplies gps and the image names.
   */
  var json:JSONObject = JSONObject() // json
  var jsonAll:JSONObject = JSONObject() // avfms
  var jsonMain:JSONArray = JSONArray() // array of results
  var college = ""
    var gps = ""

  override fun setUpViewBindings() {
    binding = ActivityCollegeBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // nav, navMenu and navDrawerLayout belong to the base class. They are assigned here, before
    // customizeDrawerHeader is called.
    nav = binding.navView
    navMenu = binding.navView.menu
    navDrawerLayout = binding.drawerLayout
    customizeDrawerHeader()
  }


  override fun setUpMainUI() {
    setSupportActionBar(binding.contentMain.toolbar)

    binding.contentMain.fab.setOnClickListener { _ ->
      val i = Intent(this, Share::class.java)
      startActivity(i)
    }

    val toggle = ActionBarDrawerToggle(
      this, binding.drawerLayout, binding.contentMain.toolbar,
      R.string.open, R.string.close
    )
    binding.drawerLayout.addDrawerListener(toggle)
    // syncState makes the toggle icon match whether the drawer is currently open or closed.
    toggle.syncState()
    binding.navView.setNavigationItemSelectedListener(this)
  }

  // Set up page
  override fun setUpPage() {
    super.setUpPage()
    val extras = intent.extras
    // A missing extra leaves the text "null" here, because toString is called on the null result.
    college = extras?.getString("college").toString()
    supportActionBar!!.title = college
    binding.contentMain.upload.setOnClickListener { _ ->
      setTeamUploadName(college)
      startActivity(Intent(this, Share::class.java))
    }
    binding.contentMain.venues.setOnClickListener { _ ->
      startActivity(Intent(this, CollegeVenues::class.java)
        .putExtra("college", college))
    }
    binding.contentMain.teams.setOnClickListener { _ ->
      startActivity(Intent(this, CollegeTeams::class.java)
        .putExtra("college", college))
    }
    binding.contentMain.events.setOnClickListener { _ ->
      startActivity(Intent(this, Events::class.java)
        .putExtra("college", college))
    }
    binding.contentMain.hotels.setOnClickListener { _ ->
      startActivity(Intent(this, Hotels::class.java)
        .putExtra("college", college))
    }
    // This runs last, after college is set, because setUpApiUrl reads college.
    setUpApiUrl()
  }

  /**
   * Set api url for this page.
   */
  override fun setUpApiUrl() {
    val college = cleanString(college)
    val name = cleanString(myUsername)
    val api = "college.php"
    // type=info asks for the college's own details. CollegeTeams sends the same college with
    // type=teams.
    val option = "college=$college&name=$name&type=info"
    val apiUrl = createApiUrl(api, option, 1)
    callApi(apiUrl)
  }

  /**
   * Call avfm api using okhttp client.
   */
  private fun callApi(apiUrl: String) {
    val request = Request.Builder()
      .url(apiUrl)
      .build()
    // enqueue returns at once and OkHttp runs the callbacks on a background thread, so view
    // changes below go through mainHandler.
    client.newCall(request).enqueue(object : Callback {
      // The handler is bound to the main looper, so posted blocks run on the UI thread.
      var mainHandler: Handler = Handler(applicationContext.mainLooper)
      // When call fails
      override fun onFailure(call: Call, e: IOException) {
        mainHandler.post {
          hideFeaturedImage()
        }
      }
      // When call gets results
      override fun onResponse(call: Call, response: Response) {
        // string() reads the whole body. An empty body only hides the image and leaves the
        // directions button as it is.
        val serverMsg = response.body!!.string()
        if (serverMsg != "") {
          try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")
          } catch (e: Exception) {
            // Malformed JSON, or a missing "avfms" or "main", stops here: the directions and the
            // image are hidden.
            mainHandler.post {
              binding.contentMain.directions.visibility = View.GONE
              hideFeaturedImage()
            }
            return
          }
          // Directions button
          try {
            // Only the first result is used. An empty main array throws here, and the catch hides
            // the directions button.
            val jsonObject = jsonMain.getJSONObject(0)
            gps = jsonObject.getString("gps")
            if (gps != ""){
              binding.contentMain.directions.setOnClickListener {
                Toast.makeText(this@College, R.string.opening_maps, Toast.LENGTH_LONG).show()
                // For example, a gps value of "40.1,-77.8" becomes the URI geo:40.1,-77.8.
                val gmmIntentUri: Uri = Uri.parse("geo:$gps")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // The intent is limited to the Google Maps app. If nothing resolves it, a tap
                // shows only the toast.
                mapIntent.setPackage("com.google.android.apps.maps")
                if (mapIntent.resolveActivity(packageManager) != null) {
                  startActivity(mapIntent)
                }
              }
            } else {
              mainHandler.post { binding.contentMain.directions.visibility = View.GONE }
            }
          } catch (e: Exception) {
            mainHandler.post { binding.contentMain.directions.visibility = View.GONE }
          }
          // Featured image
          try {
            val jsonObject = jsonMain.getJSONObject(0)
            val newestImage = jsonObject.getString("newest_image")
            val backgroundImage = jsonObject.getString("background_image")
            // background_image wins for the URL. With newest "a.jpg" and background "b.jpg" the
            // URL ends in "/headers/b.jpg". With an empty background it ends in "/photos/a.jpg".
            var featuredImageUrl = apiHost() + "/photos/$newestImage"
                if(backgroundImage != ""){
                  featuredImageUrl = apiHost() + "/headers/$backgroundImage"
                }
            mainHandler.post { // runs on main threads
              // The image is shown only when newest_image is non-empty, even if a background_image
              // exists.
              if(newestImage != ""){
                setFeaturedImage(featuredImageUrl)
              } else {
                hideFeaturedImage()
              }
            }
          } catch (e: Exception) {
            // A missing newest_image or background_image key lands here.
            mainHandler.post { hideFeaturedImage() }
          }
        } else {
          mainHandler.post {
            hideFeaturedImage()
          }
        }
      }
    })
  }

  /**
   * Hide featured image.
   */
  fun hideFeaturedImage(){
    binding.contentMain.image.visibility = View.GONE
  }

  /**
   * Set featured image.
   */
  fun setFeaturedImage(url: String){
    try {
      // Picasso loads asynchronously and shows the placeholder meanwhile. The catch sees only
      // exceptions thrown by this call chain itself, not a failed download.
      Picasso.get()
        .load(url)
        .placeholder(R.drawable.placeholder)
        .into(binding.contentMain.image)
    } catch (e: Exception) {
      binding.contentMain.image.visibility = View.GONE
    }
  }

  /**
   * Set setting key for last uploaded team.
   */
  private fun setTeamUploadName(team: String){
    // Writes teamLastUpload to the default shared preferences. apply saves in the background
    // without blocking.
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    val editor = sharedPreferences.edit()
    editor.putString("teamLastUpload", team)
    editor.apply()
  }

}
