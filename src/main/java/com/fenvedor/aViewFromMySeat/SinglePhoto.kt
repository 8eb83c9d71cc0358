/*
 * Shows one seat-view photo with its venue, section, row, seat, member, rating and note, plus
 * buttons to share, edit, send a high five or open a neighbouring photo. setUpPage finds the photo
 * id from a JSON array passed in the Intent, an "index" extra or a deep link, then setUpApiUrl
 * always fetches the photo again from photo.php. callApi parses the reply on OkHttp's background
 * thread into the shared json fields and posts displayResults to the main thread, which copies
 * `photo` into the e-prefixed strings and fills the views. setUpViewBindings must run before any
 * displayResults call, since binding is lateinit and accessing it earlier throws.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivitySinglePhotoBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.StringTokenizer
import kotlin.math.abs
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class SinglePhoto : AppBase() {

    lateinit var binding: ActivitySinglePhotoBinding
    /**
     * Horizontal pixel positions of the last ACTION_DOWN and ACTION_UP; both dispatchTouchEvent
     * and onTouchEvent read them to measure a swipe.
     */
    private var downX = 0f
    private var upX = 0f
    private var client = OkHttpClient()
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    var photo = JSONObject()
    private var photoId = ""
    private var imageUrl = ""
    private var videoUrl = ""
    private var avatarUrl = ""
    private var eMember = ""
    private var eVenue = ""
    private var eVenueId = ""
    private var eSection = ""
    private var eRow = ""
    private var eSeat = ""
    private var eHome = ""
    private var eNote = ""
    private var eRating = ""
    private var ePhotoType = ""
    private var displayTitle = ""
    private var displaySubTitle = ""
    /**
     * Minimum horizontal travel in pixels for a touch to count as a swipe; 150 or less is treated
     * as a tap.
     */
    private val minDistance = 150
    private var eTags = ""
    private var eFavorite = ""
    private var eToLeft = ""
    private var eToRight = ""

    override fun setUpViewBindings() {
        binding = ActivitySinglePhotoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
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
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar,
            R.string.open, R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpApiUrl(){
        // Requests the photo by photoId together with the current username, so the reply reflects
        // this user.
        callApi(createApiUrl("photo.php", "photo_id=$photoId&name=${cleanString(myUsername)}&t=2",1))
    }

    private fun callApi(apiUrl: String){
        val request = Request.Builder().url(apiUrl).build()
        // enqueue runs the request off the main thread, so every UI change in both callbacks goes
        // through mainHandler on the main looper.
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { Toast.makeText(this@SinglePhoto, R.string.could_not_connect, Toast.LENGTH_LONG).show() }
            }
            override fun onResponse(call: Call, response: Response) {
                var res = response.body!!.string()
                // An empty body is ignored silently, leaving whatever the Intent already
                // displayed.
                if (res != "") {
                    try {
                        json = JSONObject(res)
                            jsonAll = json.getJSONObject("avfms")
                            jsonMain = jsonAll.getJSONArray("main")
                            // Only the first element of avfms.main is used; a missing key or an
                            // empty array throws into the catch and shows the error toast instead.
                            photo = jsonMain.getJSONObject(0)
                        mainHandler.post {
                            displayResults()
                        }
                    } catch (e: Exception) {
                        mainHandler.post { Toast.makeText(this@SinglePhoto, R.string.sorry_error, Toast.LENGTH_LONG).show() }
                    }
                }
            }
        })
    }
    /**
     * The id sources are tried in order, and each later one is used only while photoId is still
     * empty.
     */
    override fun setUpPage(){
        super.setUpPage()
        try {
            var position = intent.getIntExtra("position",0)
            // When the "json" extra is absent, toString yields "null", and JSONArray then throws,
            // so this path is skipped without error.
            var json = intent.getStringExtra("json").toString()
            jsonMain = JSONArray(json)
            photo = jsonMain.getJSONObject(position)
            photoId = photo.getString("index")
            // Shows the passed-in data at once; the API reply later redraws the page with fresh
            // values.
            displayResults()
        } catch (e: Exception) {}
        try {
            // photoId is empty so check if Intent contains it
            var index  = intent.getStringExtra("index").toString()
            // getStringExtra returns null for a missing key, which toString turns into the text
            // "null", hence that comparison.
            if (photoId == "" && index != "null") photoId = index
        } catch (e: Exception) {}
        if (photoId == "") {
            try {
                // Handle deep links
                var data = this.intent.data!!
                photoId = getPhotoIdFromUrl(data.toString())
            } catch (e: Exception) {}
        }
        // Runs even when no id was found, in which case the request carries an empty photo_id.
        setUpApiUrl()
    }
    fun displayResults(){
        // The keys are read in two separate try blocks, so a reply without tags, favorite, to_left
        // or to_right still fills the main fields; a missing key stops its own block, and the
        // fields after it keep their earlier values.
        try {
            photoId = photo.getString("index")
            imageUrl = photo.getString("image")
            videoUrl = photo.getString("video")
            avatarUrl = photo.getString("avatar")
            eMember = photo.getString("member")
            eVenue = photo.getString("venue")
            eVenueId = photo.getString("venue_id")
            eSection = photo.getString("section")
            eRow = photo.getString("row")
            eSeat = photo.getString("seat")
            eHome = photo.getString("home")
            eNote = photo.getString("note")
            eRating = photo.getString("rating")
            ePhotoType = photo.getString("photo_type")
        } catch (e: Exception) {}
        try {
            eTags = photo.getString("tags")
            eFavorite = photo.getString("favorite")
            eToLeft = photo.getString("to_left")
            eToRight = photo.getString("to_right")
        } catch (e: Exception) {}

        displayTitle = ""
        displaySubTitle = ""
        if (eVenue != "") displayTitle += eVenue
        // Row is appended only after a section and seat only after a row; for example section "A",
        // row "5" and seat "" give "A, 5", while an empty section leaves the subtitle empty.
        if (eSection != "") {
            displaySubTitle += eSection
            if (eRow != "") {
                displaySubTitle += ", $eRow"
                if (eSeat != "") displaySubTitle += ", $eSeat"
            }
        }
        supportActionBar!!.title = displayTitle
        supportActionBar!!.subtitle = displaySubTitle

        // The avatar and main image are loaded asynchronously, each showing a placeholder drawable
        // until the download finishes.
        Picasso.get().load(apiHost() + "/avatar/$avatarUrl").placeholder(R.drawable.ic_avatar).into(binding.contentMain.avatar)
        Picasso.get().load(apiHost() + "/wallpaper/$imageUrl").placeholder(R.drawable.placeholder).into(binding.contentMain.image)

        // Only a photo with a video shows the play badge and makes the image open the clip in an
        // external player through ACTION_VIEW.
        if (videoUrl != "") {
            binding.contentMain.btnPlay.visibility = View.VISIBLE
            val videoPath = apiHost() + "/videos/${videoUrl}"
            binding.contentMain.image.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(videoPath), "video/*")
                startActivity(intent)
            }
        }
        binding.contentMain.member.text = eMember
        binding.contentMain.venue.text = eVenue
        binding.contentMain.section.text = displaySubTitle

        // A rating of "0" or "" hides the star bar, and any other value is drawn as a float.
        if (eRating == "0" || eRating == "") binding.contentMain.star.visibility = View.GONE
        else {
            binding.contentMain.star.visibility = View.VISIBLE
            binding.contentMain.star.rating = eRating.toFloat()
        }
        binding.contentMain.home.text = eHome

        // The home row is hidden only when both the home text is empty and the rating is exactly
        // "0".
        if (eHome == "" && eRating == "0") binding.contentMain.homeContainer.visibility = View.GONE
        else binding.contentMain.homeContainer.visibility = View.VISIBLE

        if (eNote == "") binding.contentMain.note.visibility = View.GONE
        else binding.contentMain.note.visibility = View.VISIBLE
        binding.contentMain.note.text = eNote

        // The edit button appears only when a user is logged in and is the member who posted the
        // photo.
        if (myUsername != "" && eMember == myUsername) binding.contentMain.butEditContainer.visibility = View.VISIBLE
        else if(myUsername != "") binding.contentMain.butEditContainer.visibility = View.GONE
        else binding.contentMain.butEditContainer.visibility = View.GONE

        // "" or "0" in to_right or to_left means there is no neighbour in that direction; the
        // green bar appears when either arrow does.
        if (eToRight != "" && eToRight != "0") {
            binding.contentMain.arrowRight.visibility = View.VISIBLE
            binding.contentMain.greenbar.visibility = View.VISIBLE
            binding.contentMain.arrowRight.setOnClickListener { tryGoingRight() }
        } else binding.contentMain.arrowRight.visibility = View.GONE


        if (eToLeft != "" && eToLeft != "0") {
            binding.contentMain.arrowLeft.visibility = View.VISIBLE
            binding.contentMain.greenbar.visibility = View.VISIBLE
            binding.contentMain.arrowLeft.setOnClickListener { tryGoingLeft() }
        } else binding.contentMain.arrowLeft.visibility = View.GONE

        // An empty or anonymous member gets grey text and no link; any other name opens that
        // member's photos.
        if ((eMember == "") || (eMember.equals("anonymous", ignoreCase = true))) {
            binding.contentMain.member.setTextColor(Color.parseColor("#333333"))
        }
        else {
            binding.contentMain.member.setOnClickListener {
                val intent = Intent(this, MemberPhotos::class.java)
                intent.putExtra("name", eMember)
                startActivity(intent)
            }
        }

        // A venue id of "" or "0" means the venue has no page of its own, so the name is greyed
        // and stays unclickable.
        if ((eVenueId == "") || (eVenueId == "0")) {
            binding.contentMain.venue.setTextColor(Color.parseColor("#333333"))
        }
        else {
            binding.contentMain.venue.setOnClickListener {
                val intent = Intent(this, Venue::class.java)
                intent.putExtra("venue", eVenue)
                startActivity(intent)
            }
        }

        binding.contentMain.butHighFive.setOnClickListener {
            val intent = Intent(this, SendHighFive::class.java)
            intent.putExtra("photo_id", photoId);
            startActivity(intent)
        }

        binding.contentMain.butShare.setOnClickListener {
            var myURL = ""
            // The shared link has the same shape that getPhotoIdFromUrl parses when the app is
            // opened from it.
            try { myURL = "https://site.example/photo/${photoId}/${cleanString(eVenue)}/" } catch (e: Exception) {}
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, myURL)
            startActivity(Intent.createChooser(intent, "Share"))
        }

        binding.contentMain.butEdit.setOnClickListener {
            val intent = Intent(this, EditPhoto::class.java)
            intent.putExtra("photo_id", photoId)
            startActivity(intent)
        }
    }

    // The scrolling content takes every touch, so the window's touches are shown to onTouchEvent
    // first; a swipe's end reaches the views as a cancel, so the row it crossed is not clicked too.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_UP && abs(upX - downX) > minDistance) ev.action = MotionEvent.ACTION_CANCEL
        return super.dispatchTouchEvent(ev)
    }

    // A horizontal swipe longer than minDistance moves to the neighbouring photo
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // For example, a touch going down at x=100 and up at x=300 travels 200, which is over 150,
        // and because it moved rightwards it calls tryGoingRight.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                upX = event.x
                if (abs(upX - downX) > minDistance) {
                    if (upX > downX) {
                        tryGoingRight()
                    } else {
                        tryGoingLeft()
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Opens a new SinglePhoto on top of this one with the neighbour's id as the "index" extra, so
     * Back returns to the previous photo.
     */
    private fun tryGoingLeft() {
        if (eToLeft != "" && eToLeft != "0" ){
            try {
                val intent = Intent(this, SinglePhoto::class.java)
                intent.putExtra("index",eToLeft)
                startActivity(intent)
            } catch (e: Exception) {}
        }
    }

    private fun tryGoingRight(){
        if (eToRight != "" && eToRight != "0") {
            try {
                val intent = Intent(this, SinglePhoto::class.java)
                intent.putExtra("index",eToRight)
                startActivity(intent)
            } catch (e: Exception) {}
        }
    }

    /**
     * Strips the photo URL prefix, ignoring case, and returns the first path segment; for
     * ".../photo/123/venue-name/" it yields "123", and nextToken throws NoSuchElementException
     * when nothing is left, which setUpPage catches.
     */
    private fun getPhotoIdFromUrl(url: String): String {
        val newString: String = url.replace("https://site.example/photo/", "", true)
        val st = StringTokenizer(newString, "/")
        return st.nextToken()
    }
}
