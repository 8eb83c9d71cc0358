/*
 * Shows one venue's page. It takes the venue name from an intent extra, or from the link that
 * opened the screen, and wires buttons that launch other screens with that name. doExtraOnResume
 * then requests venue info from venue.php. The OkHttp callback runs off the main thread, reads the
 * header and main arrays inside avfms, and posts view changes through a main-looper Handler. The
 * fields venue, gps and favoriteMethod carry values from setUpPage and from the latest response
 * into the click listeners.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.fenvedor.aViewFromMySeat.databinding.ActivityVenueBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class Venue : AppBase() {

  /**
   * One client is reused for every request this screen makes.
   */
  private val client = OkHttpClient()

  /**
   * These hold the last parsed response: the root object, its avfms object and that object's main
   * array. Each response overwrites them.
   */
  var json = JSONObject()
  var jsonAll = JSONObject()
  var jsonMain = JSONArray()

  var venue = ""
  var gps = ""
  var photoType = ""

  var hasFavorite = "no"
  /**
   * Passed to AddFavorite as its method extra. The response sets it to remove when has_favorite is
   * yes and to add otherwise.
   */
  var favoriteMethod = "add"

  lateinit var binding: ActivityVenueBinding
  override fun setUpViewBindings() {

    // binding is lateinit, so setUpMainUI and setUpPage throw if they run before this assignment.
    binding = ActivityVenueBinding.inflate(layoutInflater)
    setContentView(binding.root)

    nav = binding.navView
    navMenu = binding.navView.menu
    navDrawerLayout = binding.drawerLayout
    customizeDrawerHeader()

  }

  override fun setUpMainUI() {

    setSupportActionBar(binding.contentMain.toolbar)

    binding.contentMain.fab.setOnClickListener {
      startActivity(Intent(this, Share::class.java))
    }

    // The toggle links the drawer to the toolbar's navigation icon, and syncState matches that
    // icon to the drawer's current open or closed state.
    val toggle = ActionBarDrawerToggle(
        this,
        binding.drawerLayout,
        binding.contentMain.toolbar,
        R.string.open,
        R.string.close)
    binding.drawerLayout.addDrawerListener(toggle)
    toggle.syncState()

    //set up listener for drawer clicks
    binding.navView.setNavigationItemSelectedListener(this)
  }

  override fun setUpPage() {

    super.setUpPage()

    try {
      venue = intent.getStringExtra("venue") ?: ""
      // toString turns a missing extra into the text "null". That value falls to the else branch
      // below, so the teams button stays visible.
      photoType = intent.getStringExtra("photoType").toString()
    } catch (ignored: Exception) {
    }

    //see if we're sharing an intent via uri
    if (venue.isEmpty()) {
      // The data URI is required here. If it is absent, the !! throws, the catch swallows it, and
      // venue stays empty, which leaves the title blank.
      try {
        val appLinkIntent: Intent = intent
        val appLinkData: Uri = appLinkIntent.data!!
        val uri = appLinkData.toString()
        venue = parseVenueUrl(uri)
      } catch (ignored: Exception) {
      }
    }

    supportActionBar!!.title = venue

    //hide teams button for theater, golf and racing
    when (photoType.lowercase(Locale.US)) {
      "theater", "golf" -> {
        binding.contentMain.teams.visibility = View.GONE
      }
      "racing" -> {
        binding.contentMain.teams.visibility = View.GONE
      }
      else -> {
        binding.contentMain.teams.visibility = View.VISIBLE
      }
    }

    //only show favorite button if user is logged in
    if (myUsername != "") {
      binding.contentMain.favoriteButton.visibility = View.VISIBLE
    } else {
      binding.contentMain.favoriteButton.visibility = View.GONE
    }
    binding.contentMain.favoriteButton.setOnClickListener {
      val intent = Intent(this, AddFavorite::class.java)
      intent.putExtra("type", "venue")
      intent.putExtra("method", favoriteMethod)
      intent.putExtra("favorite", venue)
      startActivity(intent)
    }

    //upload button
    binding.contentMain.venueUpload.setOnClickListener {
      // Stores the venue under venueLastUpload in the default shared preferences before Share
      // opens.
      setVenueUploadName(venue)
      startActivity(Intent(this, Share::class.java))
    }

    //seating chart button
    binding.contentMain.seatingChart.setOnClickListener {

      val locale = Locale.getDefault()
      val language = locale.language
      val country = locale.country

      // Every branch of this locale choice yields apiHost(), so the chart URL differs only by the
      // venue name passed through cleanString.
      val baseUrl = if (language == "en" && country == "GB") {
        apiHost()
      } else {
        when (language) {
          "en" -> apiHost()
          "es" -> apiHost()
          "fr" -> apiHost()
          "pt" -> apiHost()
          "tw" -> apiHost()
          "nl" -> apiHost()
          "de" -> apiHost()
          else -> apiHost()
        }
      }

      val url = "$baseUrl/venue_chart_splitter_mobile.php?venue=${cleanString(venue)}"
      val intent = Intent(this, WebBrowser::class.java)
      intent.putExtra("url", url)
      startActivity(intent)

    }

    //sections button
    binding.contentMain.sections.setOnClickListener {
      val intent = Intent(this, VenueSections::class.java)
      intent.putExtra("venue", venue)
      startActivity(intent)
    }

    //all photos button
    binding.contentMain.recentPhotos.setOnClickListener {
      val intent = Intent(this, VenueRecentPhotos::class.java)
      intent.putExtra("venue", venue)
      startActivity(intent)
    }

    //photo types button
    binding.contentMain.eventType.setOnClickListener {
      val intent = Intent(this, VenuePhotoTypes::class.java)
      intent.putExtra("venue", venue)
      startActivity(intent)
    }

    //home teams button
    binding.contentMain.teams.setOnClickListener {
      val intent = Intent(this, VenueTeams::class.java)
      intent.putExtra("venue", venue)
      startActivity(intent)
    }

    //events button
    binding.contentMain.events.setOnClickListener {
      val intent = Intent(this, Events::class.java)
      intent.putExtra("venue", venue)
      startActivity(intent)
    }

    //hotels button
    binding.contentMain.hotels.setOnClickListener {
      val intent = Intent(this, Hotels::class.java)
      intent.putExtra("venue", venue)
      startActivity(intent)
    }

  }

  override fun doExtraOnResume(){
    super.doExtraOnResume()
    // Each resume requests the info again, so the favorite label reflects any change made while
    // this screen was hidden.
    setUpApiUrl()
  }

  override fun setUpApiUrl(){
    // The request sends the venue and the username through cleanString, with type=info.
    callApi(createApiUrl("venue.php", "venue=" + cleanString(venue) + "&name=" + cleanString(myUsername) + "&type=info", 1))
  }

  private fun callApi(apiUrl: String) {

    val request = Request.Builder()
        .url(apiUrl)
        .build()

    // enqueue runs both callbacks on an OkHttp worker thread, so every view change goes through
    // mainHandler on the main looper.
    client.newCall(request).enqueue(object : Callback {
      private var mainHandler: Handler = Handler(applicationContext.mainLooper)

      override fun onFailure(call: Call, e: IOException) {
        mainHandler.post {
          // A network failure only hides the featured image. The other views keep their state.
          hideFeaturedImage()
        }
      }

      override fun onResponse(call: Call, response: Response) {
        // An empty body falls to the final else branch, which also hides the image.
        val myResponse = response.body!!.string()
        if (myResponse != "") {
          // If the root, avfms, main or main's first element is missing, the callback returns
          // without touching any view.
          val mainObject: JSONObject = try {
            json = JSONObject(myResponse)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")
            jsonMain.getJSONObject(0)
          } catch (e: Exception) {
            return
          }

          val newestImage: String

          var address = ""
          var city = ""
          var team = ""

          // The result is true when gps is empty and false when gps has a value. It is null when a
          // header field is missing or has_chart is not an integer; for example, "yes" makes toInt
          // throw. gps is assigned last, so on such a failure it keeps its previous value.
          val showDirections: Boolean? = try {

            val jsonHeader = jsonAll.getJSONArray("header")
            // get first element
            val jsonObject = jsonHeader.getJSONObject(0)
            address = jsonObject.getString("address")
            city = jsonObject.getString("city")
            team = jsonObject.getString("team")
            val hasChart = jsonObject.getString("has_chart")
            // A has_chart of 0 hides the seating chart button. Any other integer leaves the button
            // as it was.
            if (hasChart.toInt() == 0) {
              mainHandler.post { binding.contentMain.seatingChart.visibility = View.GONE }
            }

            gps = mainObject.getString("gps")
            gps == ""
          } catch (e: Exception) {
            null
          }

          // Handle directions button visibility
          var ranCatch = false
          if (showDirections != null) {
            try {
              if (!showDirections) {
                // This click listener uses the current gps, address and city. For example, gps
                // 40.7,-74.0 with address 1 Main St and city Town gives
                // geo:40.7,-74.0?q=1%20Main%20St%2CTown. The intent is limited to the Google Maps
                // package, so if that app is absent nothing opens after the toast.
                binding.contentMain.directions.setOnClickListener {
                  Toast.makeText(this@Venue, R.string.opening_maps, Toast.LENGTH_LONG).show()
                  val uri = Uri.parse("geo:$gps?q=" + Uri.encode("$address,$city"))
                  val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                  mapIntent.setPackage("com.google.android.apps.maps")
                  if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent)
                  }
                }
              } else {
                mainHandler.post { binding.contentMain.directions.visibility = View.GONE }
              }
            } catch (ignored: Exception) {
              ranCatch = true
            }
          }

          // hide directions if the header could not be read or setting up the button failed
          if (showDirections == null || ranCatch) {
            try {
              mainHandler.post { binding.contentMain.directions.visibility = View.GONE }
            } catch (ignored: Exception) {
              return
            }
          }

          // If background_image is x.jpg, the URL is apiHost()/headers/x.jpg. If background_image
          // is empty, the URL is apiHost()/photos/ followed by newest_image.
          val featuredUrl: String
          try {

            newestImage = mainObject.getString("newest_image")

            //header primarily used for homepage
            var headerImage = mainObject.getString("background_image")
            featuredUrl = if (headerImage != "") {
              apiHost() + "/headers/$headerImage"
            } else {
              apiHost() + "/photos/$newestImage"
            }

            // All view updates happen in one post. If newest_image, background_image or
            // has_favorite is missing, the catch skips the whole block, and the favorite label,
            // teams line and image keep their prior state.
            val favorite = mainObject.getString("has_favorite")
            mainHandler.post {

              hasFavorite = favorite
              if (hasFavorite == "yes") {
                favoriteMethod = "remove"
                binding.contentMain.favoriteButton.setText(R.string.unfavorite)
              } else {
                favoriteMethod = "add"
                binding.contentMain.favoriteButton.setText(R.string.favorite)
              }

              // team comes from the header and stays empty when the header could not be read,
              // which hides the line.
              if (team == "") {
                binding.contentMain.homeTeams.visibility = View.GONE
              } else {
                binding.contentMain.homeTeams.visibility = View.VISIBLE
                val homeTeams = getString(R.string.home_teams) + ": " + team
                binding.contentMain.homeTeams.text = homeTeams
              }

              // The image is shown only when newest_image is non-empty, even if a header image was
              // found.
              if (newestImage != "") {
                setFeaturedImage(featuredUrl)
              } else {
                hideFeaturedImage()
              }

            }
          } catch (ignored: Exception) {
          }
        } else {
          mainHandler.post {
            hideFeaturedImage()
          }
        }
      }
    })
  }

  fun hideFeaturedImage(){
    binding.contentMain.image.visibility = View.GONE
  }

  /**
   * Picasso shows the placeholder while the image loads. An exception while setting up the load
   * hides the image view.
   */
  fun setFeaturedImage(url:String){

    try {
      binding.contentMain.image.visibility = View.VISIBLE
      Picasso.get()
          .load(url)
          .placeholder(R.drawable.placeholder)
          .into(binding.contentMain.image);
    } catch (ignored: Exception) {
      binding.contentMain.image.visibility = View.GONE
    }

  }

  private fun setVenueUploadName(venue: String) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    val editor = preferences.edit()
    editor.putString("venueLastUpload", venue)
    editor.apply()
  }

  private fun parseVenueUrl(url:String):String{

    // Removes the site's venue path prefix, ignoring case, and then every slash. For example, a
    // link ending in /venue/Some-Venue/ leaves Some-Venue, which is passed to revertString.
    return revertString(url
        .replace("https://aviewfrommyseat.com/venue/", "", true)
        .replace("/", "", true))

  }

}
