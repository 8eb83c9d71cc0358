/*
 * Runs the screen for editing or deleting one of the user's existing photos, reusing the upload
 * form's layout. onCreate turns the upload controls into edit controls, starts the venue and team
 * suggestion requests, and loads the photo named by the intent's photo_id through callApi, which
 * fills the form. Every server call goes through the one OkHttpClient, and its callbacks post back
 * to the main thread before touching views. photoType is the main shared state: a loaded photo or
 * a sport pick sets it, and the update form and the team suggestions read it. An update or a
 * successful delete ends in stopProgressBar, which closes the screen.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.UploadBinding
import com.squareup.picasso.Picasso

import kotlinx.coroutines.Job

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale

class EditPhoto : AppCompatActivity() {

    /**
     * Inflated first in onCreate; every listener and network callback below reads it, so none may
     * be set up before inflation.
     */
    private lateinit var binding: UploadBinding
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var venueAdapter: ArrayAdapter<String>? = null
    private var teamAdapter: ArrayAdapter<String>? = null
    /**
     * Replaced by a new adapter on every section-suggestion response.
     */
    private var sectionsAdapter: ArrayAdapter<String>? = null
    /**
     * One client serves the load, update, delete and all suggestion requests of this screen.
     */
    private var client: OkHttpClient = OkHttpClient()
    /**
     * Only ever appended to; it is filled once, from the single venue request made in onCreate.
     */
    private var autocompleteVenues = ArrayList<String>()
    private var autocompleteTeams = ArrayList<String>()
    /**
     * Cleared and refilled in place on each suggestion response, so the old and the new adapter
     * both point at this same list.
     */
    private var autocompleteSections: ArrayList<String> = ArrayList()
    /**
     * These four are written on OkHttp's worker thread in callApi and read later by the block it
     * posts to the main thread.
     */
    var json : JSONObject = JSONObject()
    var jsonAll : JSONObject = JSONObject()
    var jsonMain: JSONArray = JSONArray()
    var photo: JSONObject = JSONObject()
    /**
     * Sent as the key of the load, the update and the delete requests.
     */
    private var photoId = ""
    /**
     * Starts empty and is set by setSport, either from the loaded photo or from a sport picked in
     * the list; it is sent as photo_type on update and in the team suggestion query.
     */
    private var photoType = ""
    private var imm: InputMethodManager? = null
    private var prefs: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Turns the upload form into an edit form: the image can't be rotated or saved, the submit
        // button reads as an update, and delete is offered.
        binding.buttonLayoutRotate.visibility = View.GONE
        binding.save.visibility = View.GONE
        binding.upload.text = getString(R.string.update)
        binding.delete.visibility = View.VISIBLE

        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Keeps the keyboard closed while the photo's details are still loading.
        imm?.hideSoftInputFromWindow(binding.fields.windowToken, 0)

        venueAdapter =
                ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, autocompleteVenues)
        binding.venue.setAdapter(venueAdapter)
        // Asks once with an empty term, so the whole venue list is fetched up front and the
        // dropdown filters it locally.
        autocompleteVenueUrl()

        sectionsAdapter = ArrayAdapter<String>(
                this,
                R.layout.simple_autofill_item,
                autocompleteSections
        )
        binding.section.setAdapter(sectionsAdapter)
        // Fires on every change to the field, including the setText done when the loaded photo
        // fills the form, so each keystroke sends one section request for the current venue and
        // text.
        binding.section.addTextChangedListener(object : TextWatcher {
            private var searchJob: Job? = null

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                autocompleteSectionsUrl()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // photoType is still empty here; setSport asks again once a sport is known.
        autocompleteTeamUrl()

        binding.selectedSport.setOnClickListener { resetSportList() }
        // Each sport choice calls setSport with its type and display name.
        setUpSportList(binding, ::setSport)

        binding.upload.setOnClickListener { updatePhotoInfo() }
        binding.delete.setOnClickListener { confirmDelete() }

        // Any exception while reading the extra or starting the load is swallowed, and the form is
        // left blank.
        try {
            photoId = intent.getStringExtra("photo_id").toString()
            setUpApiUrl()
        } catch (e: Exception) {
        }
    }

    fun setUpApiUrl() {
        val argument = "photo_id=$photoId"
        val apiUrl = createApiUrl("photo.php", argument, 1)
        callApi(apiUrl)
    }

    /**
     * Loads one photo's details; the response is expected as avfms.main, with the photo as the
     * array's first element.
     */
    private fun callApi(apiUrl: String) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            // OkHttp calls back on a worker thread, so view updates are posted through this
            // main-thread handler.
            var mainHandler = Handler(applicationContext.mainLooper)

            // Without the photo's details the form would send blanks over them, so the screen closes
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    Toast.makeText(this@EditPhoto, R.string.sorry_error, Toast.LENGTH_LONG).show()
                    finish()
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Reads the whole body on the worker thread; an empty body leaves the form
                // untouched and shows no message.
                val responseText = response.body!!.string()
                if (responseText != "") {
                    try {
                        json = JSONObject(responseText)
                        jsonAll = json.getJSONObject("avfms")
                        jsonMain = jsonAll.getJSONArray("main")
                        // Only the first entry is used; an empty array throws and ends in the
                        // error toast below.
                        photo = jsonMain.getJSONObject(0)
                        mainHandler.post {
                            binding.venue.setText(photo.getString("venue"))
                            binding.section.setText(photo.getString("section"))
                            binding.row.setText(photo.getString("row"))
                            binding.seat.setText(photo.getString("seat"))
                            binding.home.setText(photo.getString("home"))
                            binding.away.setText(photo.getString("away"))
                            binding.note.setText(photo.getString("note"))
                            val rating = photo.getString("rating")
                            // An empty or "0" rating leaves the bar at its default; "3.5", for
                            // example, sets 3.5 stars.
                            if (rating != "" && rating != "0") {
                                binding.ratingBar.rating = rating.toFloat()
                            }
                            photoType = photo.getString("photo_type")
                            // setSport also fits the home and away hints to the sport, focuses
                            // home and asks for that sport's teams.
                            if (photoType != "") {
                                setSport(photoType, getSportResource(photoType, applicationContext))
                            }
                            // With image "x.jpg", for example, the picture is loaded from
                            // apiHost() + "/wallpaper/x.jpg", and the placeholder shows until it
                            // arrives.
                            val wallpaperBase = apiHost() + "/wallpaper/"
                            val photoUrl = wallpaperBase + photo.getString("image")
                            var requestCreator = Picasso.get().load(photoUrl)
                            requestCreator = requestCreator.placeholder(R.drawable.placeholder)
                            requestCreator.into(binding.selectedImage)
                            // Runs after setSport, so focus ends on venue even though setSport
                            // moved it to home.
                            binding.venue.requestFocus()
                        }
                    } catch (e: Exception) {
                        // A parse failure only shows the message; unlike a network failure, the
                        // screen stays open.
                        runOnUiThread { Toast.makeText(this@EditPhoto, R.string.sorry_error, Toast.LENGTH_LONG).show() }
                    }
                }
            }
        })
    }

    /**
     * deletePhoto only enqueues its request, so finish runs right away, before the server answers.
     */
    private fun confirmDelete() {
        showAlert(
            getString(R.string.confirm_delete),
            onYesClicked = {deletePhoto()
                finish()},
            onNoClicked = {},
            positiveText = R.string.ok,
            negativeText = R.string.no
        )
    }

    private fun deletePhoto() {
        // Both credentials come from the default preferences and fall back to empty strings if
        // unset.
        val user = prefs!!.getString("editTextPrefUsername", "") ?: ""
        val password = prefs!!.getString("editTextPrefPassword", "")
        val passwordHash = getMd5Hash(password ?: "")
        // getMd5Hash is applied twice: once to the stored password, then to that result with the
        // fixed prefix avfms in front.
        val key = getMd5Hash("avfms$passwordHash")

        // Same endpoint as the update; the method field remove picks deletion.
        val formBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", user)
                .addFormDataPart("hpass", key)
                .addFormDataPart("photo_id", photoId)
                .addFormDataPart("method", "remove")
                .build()
        val request = Request.Builder()
                .url(apiHost() + "/my_photo_edit_mobile.php")
                .post(formBody)
                .build()

        // The progress text and bar stay visible until a successful response; on failure only a
        // toast appears.
        binding.uploadResult.text = getString(R.string.updating_photo)
        binding.uploadProgressBar.visibility = View.VISIBLE

        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    Toast.makeText(this@EditPhoto, R.string.sorry_error, Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Releases the body, which is never read; isSuccessful depends only on the status
                // code, so it can still be checked after close.
                response.close()
                mainHandler.post {
                    // Any status outside 200–299 shows the error and skips both the close and the
                    // navigation.
                    if (!response.isSuccessful) {
                        Toast.makeText(this@EditPhoto, R.string.sorry_error, Toast.LENGTH_LONG).show()
                        return@post
                    }
                    // stopProgressBar shows the photo-updated message and finishes, and
                    // returnToMyPhotos then opens the list.
                    stopProgressBar()
                    returnToMyPhotos()
                }
            }
        })
    }

    /**
     * CLEAR_TOP reuses a MyPhotos already in the back stack and drops the screens above it, so the
     * deleted photo's screens are not returned to.
     */
    private fun returnToMyPhotos() {
        val i = Intent(this, MyPhotos::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
        finish()
    }

    /**
     * Sends every field of the form back, so any field left blank overwrites the stored value with
     * blank.
     */
    private fun updatePhotoInfo() {
        val user = prefs!!.getString("editTextPrefUsername", "") ?: ""
        val password = prefs!!.getString("editTextPrefPassword", "")
        val passwordHash = getMd5Hash(password ?: "")
        val key = getMd5Hash("avfms$passwordHash")

        val venue = binding.venue.text.toString()
        val home = binding.home.text.toString()
        val away = binding.away.text.toString()
        val section = binding.section.text.toString()
        val row = binding.row.text.toString()
        val seat = binding.seat.text.toString()
        val note = binding.note.text.toString()
        // Locale.US keeps a dot as the decimal mark whatever the device locale; 3.5 stars gives
        // "3.50".
        val strRating = String.format(Locale.US, "%.2f", binding.ratingBar.rating)

        // The method field update makes the shared endpoint edit instead of delete; photoId and
        // photoType come from the fields above, not from the form.
        val formBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", user)
                .addFormDataPart("hpass", key)
                .addFormDataPart("photo_id", photoId)
                .addFormDataPart("venue", venue)
                .addFormDataPart("section", section)
                .addFormDataPart("row", row)
                .addFormDataPart("seat", seat)
                .addFormDataPart("home", home)
                .addFormDataPart("away", away)
                .addFormDataPart("note", note)
                .addFormDataPart("rating", strRating)
                .addFormDataPart("photo_type", photoType)
                .addFormDataPart("method", "update")
                .build()
        val request = Request.Builder()
                .url(apiHost() + "/my_photo_edit_mobile.php")
                .post(formBody)
                .build()

        // The bar stays up until a successful response; a failure leaves it shown next to the
        // error toast.
        binding.uploadResult.text = getString(R.string.updating_photo)
        binding.uploadProgressBar.visibility = View.VISIBLE

        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    Toast.makeText(this@EditPhoto, R.string.sorry_error, Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is not read; success is judged only by the status code.
                response.close()
                mainHandler.post {
                    if (response.isSuccessful) stopProgressBar()
                    else Toast.makeText(this@EditPhoto, R.string.sorry_error, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * The shared end of a successful update or delete: it clears the progress UI, hides the
     * keyboard, shows the photo-updated message and closes the screen.
     */
    fun stopProgressBar() {
        binding.uploadResult.text = ""
        binding.uploadProgressBar.visibility = View.GONE
        imm?.hideSoftInputFromWindow(binding.fields.windowToken, 0)
        Toast.makeText(this, R.string.photo_updated, Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Shows the sport list in place of the form so a different sport can be picked; the choice
     * comes back through setSport.
     */
    private fun resetSportList() {
        binding.sportList.visibility = View.VISIBLE
        binding.uploadForm.visibility = View.GONE
        imm?.hideSoftInputFromWindow(binding.fields.windowToken, 0)
    }

    /**
     * Called by the sport list and by the photo load alike; sport is the type string that is
     * stored and sent, and sportName is only the label shown.
     */
    private fun setSport(sport: String, sportName: String) {
        photoType = sport
        binding.selectedSport.text = sportName
        binding.selectedSport.setTextColor(Color.parseColor("#000000"))

        binding.sportList.visibility = View.GONE
        binding.uploadForm.visibility = View.VISIBLE

        // Must get the same type string as setUpSportList passes, or the form falls to the default
        // home and away hints.
        fitFormToSport(binding, sport)

        binding.home.requestFocus()
        imm?.showSoftInput(binding.home, 0)
        // Fetches again so the home and away suggestions match the new photoType.
        autocompleteTeamUrl()
    }

    private fun autocompleteVenueUrl() {
        val autocompleteSet = "venues"
        val argument = "set=$autocompleteSet&term="
        val apiUrl = createApiUrl("autocomplete.php", argument, 1)
        callAutoCompleteVenueApi(apiUrl)
    }

    /**
     * Network and parse failures are dropped silently, which leaves the venue dropdown empty.
     */
    private fun callAutoCompleteVenueApi(apiUrl: String) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val responseText = response.body!!.string()
                if (responseText != "") {
                    try {
                        // Expects the list under avfms.main, each entry having a name.
                        val venues = JSONObject(responseText).getJSONObject("avfms").getJSONArray("main")
                        mainHandler.post { setUpVenueAutocompleteArray(venues) }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * Runs on the main thread; it appends each name, so a second call would duplicate the list.
     */
    fun setUpVenueAutocompleteArray(jsonMain: JSONArray) {
        val count = jsonMain.length()
        for (i in 0 until count) {
            val e = jsonMain.getJSONObject(i)
            autocompleteVenues.add(e.getString("name"))
        }
        venueAdapter?.notifyDataSetChanged()
    }

    /**
     * Suggests sections of the venue now typed; both values are trimmed and URL-encoded before
     * going into the query.
     */
    private fun autocompleteSectionsUrl() {
        val venue = binding.venue.text.toString().trim()
        val section = binding.section.text.toString().trim()
        val venueUrlEncode = URLEncoder.encode(venue, "UTF-8")
        val sectionUrlEncode = URLEncoder.encode(section, "UTF-8")
        // Venue "Big Arena" and section "10 A", for example, give
        // venue=Big+Arena&section_search=10+A, since URLEncoder writes a space as a plus.
        val apiUrl = apiHost() + "/ajax/autocomplete_venue_sections.php?venue=$venueUrlEncode&section_search=$sectionUrlEncode"
        callAutoCompleteSectionsApi(apiUrl)
    }

    private fun callAutoCompleteSectionsApi(apiUrl: String) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            // Posts to the same main thread as the other callbacks; only the way of getting its
            // looper differs.
            val mainHandler = Handler(Looper.getMainLooper())

            override fun onFailure(call: Call, e: IOException) {}

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val responseText = response.body!!.string()
                if (responseText.isNotEmpty()) {
                    try {
                        // This endpoint returns a top-level suggestions array, not the avfms.main
                        // shape used by the other calls.
                        val suggestions = JSONObject(responseText).getJSONArray("suggestions")
                        mainHandler.post { updateSectionsAutocomplete(suggestions) }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * Replaces the whole list on each response; if answers come back out of order, the last to
     * arrive wins.
     */
    private fun updateSectionsAutocomplete(jsonMain: JSONArray) {
        autocompleteSections.clear()
        val jsonMainLength = jsonMain.length()
        for (i in 0 until jsonMainLength) {
            val row = jsonMain.getJSONObject(i)
            autocompleteSections.add(row.getString("name"))
        }

        // A new adapter is bound each time so the dropdown picks up the refilled list.
        sectionsAdapter = ArrayAdapter(
                this,
                R.layout.simple_autofill_item,
                autocompleteSections
        )
        binding.section.setAdapter(sectionsAdapter)
        sectionsAdapter?.notifyDataSetChanged()
    }

    private fun autocompleteTeamUrl() {
        val autocompleteSet = "teams"
        // With no sport chosen yet, photo_type is sent empty.
        val argument = "set=$autocompleteSet&term=&photo_type=$photoType"
        val apiUrl = createApiUrl("autocomplete.php", argument, 1)
        callAutoCompleteTeamApi(apiUrl)
    }

    /**
     * Failures are dropped silently, which keeps whatever team list was already there.
     */
    private fun callAutoCompleteTeamApi(apiUrl: String) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val responseText = response.body!!.string()
                if (responseText != "") {
                    try {
                        val teams = JSONObject(responseText).getJSONObject("avfms").getJSONArray("main")
                        mainHandler.post { setUpTeamAutocompleteArray(teams) }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * Clears first, so a refetch after a sport change replaces the old sport's teams.
     */
    fun setUpTeamAutocompleteArray(jsonMain: JSONArray) {
        autocompleteTeams.clear()
        val count = jsonMain.length()
        for (i in 0 until count) {
            val e = jsonMain.getJSONObject(i)
            autocompleteTeams.add(e.getString("name"))
        }
        // One adapter serves both fields, so home and away offer the same team names.
        teamAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, autocompleteTeams)
        binding.home.setAdapter(teamAdapter)
        binding.away.setAdapter(teamAdapter)
    }
}

/**
 * Wires the upload form's sport list (EditPhoto, Upload): each choice hands its type and its name
 * to setSport.
 */
fun Activity.setUpSportList(binding: UploadBinding, setSport: (String, String) -> Unit) {
        // The first argument is the type that setSport stores and sends as photo_type, and
        // fitFormToSport matches it exactly, spaces included; the second is only the label shown.
        binding.sportBaseball.setOnClickListener { setSport("baseball", getString(R.string.baseball)) }
        binding.sportBasketball.setOnClickListener { setSport("basketball", getString(R.string.basketball)) }
        binding.sportCricket.setOnClickListener { setSport("cricket", getString(R.string.cricket)) }
        binding.sportFootball.setOnClickListener { setSport("football", getString(R.string.football)) }
        binding.sportHockey.setOnClickListener { setSport("hockey", getString(R.string.hockey)) }
        binding.sportLacrosse.setOnClickListener { setSport("lacrosse", getString(R.string.lacrosse)) }
        // Two-word types such as this keep their space, matching the case labels in
        // fitFormToSport.
        binding.sportRollerDerby.setOnClickListener {
            setSport(
                    "roller derby",
                    getString(R.string.roller)
            )
        }
        binding.sportRugby.setOnClickListener { setSport("rugby", getString(R.string.rugby)) }
        binding.sportSoccer.setOnClickListener { setSport("soccer", getString(R.string.soccer)) }
        binding.sportSoftball.setOnClickListener { setSport("softball", getString(R.string.softball)) }
        binding.sportTennis.setOnClickListener { setSport("tennis", getString(R.string.tennis)) }
        binding.sportComedy.setOnClickListener { setSport("comedy", getString(R.string.comedy)) }
        binding.sportConcert.setOnClickListener { setSport("concert", getString(R.string.concert)) }
        binding.sportShowOnIce.setOnClickListener {
            setSport(
                    "show on ice",
                    getString(R.string.show_on_ice)
            )
        }
        binding.sportTheater.setOnClickListener { setSport("theater", getString(R.string.theater)) }
        binding.sportBoxing.setOnClickListener { setSport("boxing", getString(R.string.boxing)) }
        binding.sportUfc.setOnClickListener {
            setSport(
                    "mixed martial arts",
                    getString(R.string.mixed_martial_arts)
            )
        }
        binding.sportWwe.setOnClickListener {
            setSport(
                    "wrestling",
                    getString(R.string.wrestling)
            )
        }
        binding.sportRacing.setOnClickListener { setSport("racing", getString(R.string.racing)) }
        binding.sportMotorcycle.setOnClickListener {
            setSport(
                    "motorcycle racing",
                    getString(R.string.motorcycle_racing)
            )
        }
        binding.sportMonster.setOnClickListener {
            setSport(
                    "monster trucks",
                    getString(R.string.monster)
            )
        }
        binding.sportRodeo.setOnClickListener { setSport("rodeo", getString(R.string.rodeo)) }
        // The "none" button maps to the type other, which fitFormToSport treats as an event with
        // no away field.
        binding.sportNone.setOnClickListener { setSport("other", getString(R.string.other_sport_or_event)) }
        binding.sportAustralianFootball.setOnClickListener {
            setSport(
                    "australian football",
                    getString(R.string.australianFootball)
            )
        }
        binding.sportESports.setOnClickListener {
            setSport(
                    "esports",
                    getString(R.string.eSports)
            )
        }
        binding.sportGaelicFootball.setOnClickListener {
            setSport(
                    "gaelic football",
                    getString(R.string.gaelicFootball)
            )
        }
        binding.sportHandball.setOnClickListener { setSport("handball", getString(R.string.handball)) }
        binding.sportHurling.setOnClickListener { setSport("hurling", getString(R.string.hurling)) }
}

/** Fits the upload form's home and away fields to the chosen sport (EditPhoto, Upload). */
fun Activity.fitFormToSport(binding: UploadBinding, sport: String) {
        // Picks hints and away visibility by exact type string; "concert", for example, gives home
        // hint performer and away hint tour, both shown, while an unlisted type such as "soccer"
        // falls to home team and away team.
        when (sport) {
            "boxing", "mixed martial arts" -> {
                binding.home.hint = getString(R.string.fighter) + " 1"
                binding.away.hint = getString(R.string.fighter) + " 2"
                binding.away.visibility = View.VISIBLE
            }
            "concert" -> {
                binding.home.hint = getString(R.string.performer)
                binding.away.hint = getString(R.string.tour)
                binding.away.visibility = View.VISIBLE
            }
            "motorcycle racing", "racing" -> {
                binding.home.hint = getString(R.string.race_name)
                binding.away.hint = getString(R.string.turn)
                binding.away.visibility = View.VISIBLE
            }
            "extreme sports", "opera", "show on ice", "theater", "wrestling" -> {
                binding.home.hint = getText(R.string.show_name)
                binding.away.hint = ""
                binding.away.visibility = View.GONE
            }
            "monster trucks", "other", "rodeo", "swimming" -> {
                binding.home.hint = getString(R.string.event_name)
                binding.away.hint = getString(R.string.away_team)
                binding.away.visibility = View.GONE
            }
            else -> {
                binding.home.hint = getString(R.string.home_team)
                binding.away.hint = getString(R.string.away_team)
                binding.away.visibility = View.VISIBLE
            }
        }
}
