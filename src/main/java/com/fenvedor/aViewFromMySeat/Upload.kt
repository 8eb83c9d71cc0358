/*
 * Runs one upload form from picking the file to handing off to the seat questions. onCreate wires
 * the venue, section and team autocompletion and the sport list, then either picks a source with
 * pickMedia or restores the path, file type and sport from the saved bundle. The chosen file lands
 * in savedImagePath and is previewed by applyAllFilters or applyVideoFilters, while setSport
 * reveals the form and sets photoType. Upload snapshots the fields with readForm, runs saveTask
 * and then sendPhoto, whose reply sets photoId before stopProgressBar decides whether to move on.
 * OkHttp callbacks run off the main thread and post back through a Handler before touching any
 * view.
 */
package com.fenvedor.aViewFromMySeat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.fenvedor.aViewFromMySeat.databinding.UploadBinding
import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * The upload form. The "use" extra chooses the source: 1 the gallery, 2 the camera, 3 a video
 * ("selectedImagePath" from VideoRecorder2, which records one first when it is missing). The photo
 * or video is kept in the app's MySeats folder; the form then uploads it to upload_mobile_part1.php
 * and goes on to the seat questions, or saves it for later in the pictures table. SingleSavedPhoto
 * reuses the form for a saved row.
 */
open class Upload : AppBase() {

    /**
     * Set in setUpViewBindings; onCreate reads it right after super.onCreate, so it must be
     * inflated by then or the lateinit read throws.
     */
    lateinit var binding: UploadBinding
    /**
     * Only closed here, in onDestroy, where a null db is skipped.
     */
    var db: SQLiteDatabase? = null
    /**
     * One client is shared by the upload, the location lookup and every autocomplete call; each
     * enqueue runs its callback on an OkHttp thread.
     */
    var client: OkHttpClient = OkHttpClient()
    var imm: InputMethodManager? = null

    // The picked file, and the file that is uploaded or saved (set by saveFilteredImage)
    var savedImagePath: String? = null
    var optimizedImagePath: String? = null
    /**
     * Either "image" or "video". It picks the copy extension, the preview path and the uploaded
     * part's name and type, and it is kept across recreation in the bundle.
     */
    var fileType = "image"
    /**
     * The chosen sport key. It is empty until setSport and is sent as photo_type with the upload,
     * the saved row and the team lookup.
     */
    var photoType = ""
    /**
     * Empty until the upload reply gives an id; stopProgressBar leaves for SeatsMoreInfo only once
     * it is non-empty.
     */
    var photoId = ""
    /**
     * Release, brand and model of the device joined by spaces, read when the activity object is
     * built and sent as the browser field.
     */
    var browser = "Android " + Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL
    /**
     * The *Val fields hold the form as readForm last copied it, shared by the upload, the saved
     * row and the extras for SeatsMoreInfo.
     */
    var venueVal = ""
    var sectionVal = ""
    var rowVal = ""
    var seatVal = ""
    var homeVal = ""
    var awayVal = ""
    var noteVal = ""

    /**
     * JPEG bytes of the video preview frame. It stays null for photos or when no frame could be
     * made, and it is passed on as the videobm extra.
     */
    private var videobm: ByteArray? = null
    private var venueAdapter: ArrayAdapter<String>? = null
    private var teamAdapter: ArrayAdapter<String>? = null
    private var sectionsAdapter: ArrayAdapter<String>? = null
    private var autocompleteVenues = ArrayList<String>()
    private var autocompleteTeams = ArrayList<String>()
    private var autocompleteSections: ArrayList<String> = ArrayList()

    // A cancelled camera or gallery closes the form
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) {
            // The camera wrote into the file that takePhoto named, so savedImagePath already
            // points at the new photo.
            applyAllFilters()
        } else {
            // Deletes the file at savedImagePath if the camera created one; delete just returns
            // false when nothing is there.
            File(savedImagePath ?: "").delete()
            finish()
        }
    }
    /**
     * The returned uri goes through showPicked, which copies a content uri into MySeats before the
     * preview.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) showPicked(uri.toString(), false) else finish()
    }

    /**
     * Inflates and shows the layout; binding must exist before the rest of onCreate touches any
     * view.
     */
    override fun setUpViewBindings() {
        binding = UploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.buttonLayoutRotate.visibility = View.GONE

        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Keeps the keyboard from opening over the form as the screen appears.
        imm?.hideSoftInputFromWindow(binding.fields.windowToken, 0)

        venueAdapter =
                ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, autocompleteVenues)
        binding.venue.setAdapter(venueAdapter)
        // Fetches the whole venue list once at start; the reply fills autocompleteVenues.
        autocompleteVenueUrl()

        sectionsAdapter = ArrayAdapter<String>(
                this,
                R.layout.simple_autofill_item,
                autocompleteSections
        )
        binding.section.setAdapter(sectionsAdapter)
        // Every edit of the section text sends a new lookup, which also sends the venue typed so
        // far.
        binding.section.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                autocompleteSectionsUrl()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // photoType is still empty here, so this first team lookup is not narrowed to a sport;
        // setSport fetches again.
        autocompleteTeamUrl()

        binding.selectedSport.setOnClickListener { resetSportList() }
        // setUpSportList receives setSport to call with a sport key and its label when one is
        // chosen.
        setUpSportList(binding, ::setSport)
        binding.sportGolf.setOnClickListener { setSport("golf", binding.sportGolf.text.toString()) }

        binding.upload.setOnClickListener { uploadPhoto() }
        binding.save.setOnClickListener { saveForLater() }

        // A venue, team or show page leaves its name here before opening Share
        binding.venue.setText(venueLastUpload)
        binding.home.setText(teamLastUpload)

        // The sport comes first: it sets the form's hints
        resetSportList()

        // A null bundle means a fresh start, so the source is picked now. Otherwise the picker or
        // camera already ran before the recreation.
        if (savedInstanceState == null) {
            pickMedia(intent.getIntExtra("use", 0))
        } else {
            // Back from a recreation, e.g. while the camera was open
            savedImagePath = savedInstanceState.getString("savedImagePath")
            // An absent key falls back to "image", so the photo preview path is used.
            fileType = savedInstanceState.getString("file_type") ?: "image"
            val type = savedInstanceState.getString("photo_type") ?: ""
            // Restores the sport through setSport so that the form is shown and refitted, not just
            // photoType.
            if (type != "") setSport(type, getSportResource(type, applicationContext))
            // With no saved path, no preview is attempted and nothing is picked again.
            if (savedImagePath != null) {
                if (fileType == "video") applyVideoFilters() else applyAllFilters()
            }
        }

        // Runs after the venue text is set from venueLastUpload, since a suggestion only fills an
        // empty venue.
        getLastKnownLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones onCreate reads back when it is recreated.
        outState.putString("savedImagePath", savedImagePath)
        outState.putString("file_type", fileType)
        outState.putString("photo_type", photoType)
    }

    override fun onDestroy() {
        db?.close()
        super.onDestroy()
    }

    /**
     * Any other use value, including the 0 used when the extra is absent, launches nothing. No
     * file is then chosen, and upload and save return at once.
     */
    private fun pickMedia(use: Int) {
        when (use) {
            1 -> pickPhoto.launch("image/*")
            2 -> takePhoto()
            3 -> if (intent.hasExtra("selectedImagePath")) {
                // hasExtra can be true while getStringExtra gives null, for instance when the
                // value is not a String; that case is shown as an error.
                val path = intent.getStringExtra("selectedImagePath")
                if (path != null) {
                    showPicked(path, true)
                } else {
                    Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
                    finish()
                }
            } else {
                // VideoRecorder2 records the video and opens this form again with it
                startActivity(Intent(this, VideoRecorder2::class.java))
                finish()
            }
        }
    }

    private fun takePhoto() {
        try {
            // The path is stored before launching so that both the result callback and a
            // recreation know where the photo goes.
            val file = newMediaFile(".jpg")
            savedImagePath = file.path
            fileType = "image"
            // The authority must match the FileProvider declared for the app. A path outside its
            // configured folders makes getUriForFile throw, which ends in the catch below.
            takePicture.launch(FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
        } catch (e: Exception) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Shows a picked photo or video. A content uri is first copied into the MySeats folder; a file
     * uri or a path is used as it is.
     */
    private fun showPicked(path: String, video: Boolean) {
        // fileType is set first because copyIntoApp picks the .mp4 or .jpg extension from it.
        fileType = if (video) "video" else "image"
        val uri = Uri.parse(path)
        // lifecycleScope runs on the main thread, so the toast, finish and preview below touch
        // views there; only the copy moves to IO.
        lifecycleScope.launch {
            try {
                savedImagePath = if (uri.scheme == "content") {
                    withContext(Dispatchers.IO) { copyIntoApp(uri) }
                } else {
                    uri.path ?: path
                }
            } catch (e: Exception) {
                Toast.makeText(this@Upload, R.string.error_occurred, Toast.LENGTH_LONG).show()
                finish()
                return@launch
            }
            if (video) applyVideoFilters() else applyAllFilters()
        }
    }

    /**
     * openInputStream can return null, and then the !! throws; that and any IO error reach the
     * catch in showPicked. use closes both streams even when copying fails.
     */
    private fun copyIntoApp(uri: Uri): String {
        val file = newMediaFile(if (fileType == "video") ".mp4" else ".jpg")
        contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.path
    }

    private fun newMediaFile(extension: String): File {
        // getExternalFilesDir returns null when that storage is unavailable, so the internal files
        // folder is used instead; both are app-specific folders that need no storage permission.
        val dir = File(getExternalFilesDir(null) ?: filesDir, "MySeats")
        // mkdirs returns false when the folder already exists, and that result is ignored.
        dir.mkdirs()
        // For example, a clock reading of 1234 with .jpg gives MS_1234.jpg.
        return File(dir, "MS_" + System.currentTimeMillis() + extension)
    }

    /** Shows the photo. */
    fun applyAllFilters() {
        // The !! means savedImagePath must be set. Picasso decodes the file off the main thread
        // and shows the placeholder until then.
        Picasso.get().load(File(savedImagePath!!)).placeholder(R.drawable.placeholder)
            .into(binding.selectedImage)
    }

    /** Shows a frame of the video, also kept as a JPEG for the next screens (videobm). */
    fun applyVideoFilters() {
        try {
            // This overload needs API 29 or later and throws an IOException when no frame can be
            // made; the empty catch then leaves the preview blank and videobm null.
            val frame = ThumbnailUtils.createVideoThumbnail(File(savedImagePath!!), Size(640, 480), null)
            binding.selectedImage.setImageBitmap(frame)
            val bytes = ByteArrayOutputStream()
            // Quality 80 on the 0 to 100 scale.
            frame.compress(Bitmap.CompressFormat.JPEG, 80, bytes)
            videobm = bytes.toByteArray()
        } catch (e: Exception) {
        }
    }

    /**
     * Settles the file that is uploaded or saved for later. No filter changes the picked photo or
     * video, so it is the picked file itself.
     */
    fun saveFilteredImage() {
        optimizedImagePath = savedImagePath
    }

    /**
     * Suggests the nearest venue (within a mile, from around_you.php) when the venue is still
     * empty and a location permission has been granted.
     */
    open fun getLastKnownLocation() {
        // A venue that is already filled, for instance from venueLastUpload, is never replaced.
        if (binding.venue.text.toString() != "") return
        // Either the fine or the coarse grant is enough; this method never asks for one.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        try {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only enabled providers are asked, and those with no fix drop out; the newest fix
            // wins, so gps at time 100 and network at 200 picks network. No fix at all returns
            // silently.
            val location = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time } ?: return
            val argument = "lat=${location.latitude}&lng=${location.longitude}&distance=1"
            val request = Request.Builder().url(createApiUrl("around_you.php", argument, 1)).build()
            client.newCall(request).enqueue(object : Callback {
                var mainHandler = Handler(applicationContext.mainLooper)

                override fun onFailure(call: Call, e: IOException) {}

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Parsing runs on the OkHttp thread. An empty main array makes
                        // getJSONObject(0) throw, and the catch leaves the venue blank.
                        val venues = JSONObject(response.body!!.string()).getJSONObject("avfms").getJSONArray("main")
                        val nearest = venues.getJSONObject(0).getString("name")
                        mainHandler.post {
                            // The venue is checked again on the main thread so that a name typed
                            // while the request was out is kept.
                            if (binding.venue.text.toString() == "") binding.venue.setText(nearest)
                        }
                    } catch (e: Exception) {
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Snapshots the fields into the *Val properties; upload, save and stopProgressBar all read
     * those rather than the views.
     */
    private fun readForm() {
        venueVal = binding.venue.text.toString()
        homeVal = binding.home.text.toString()
        awayVal = binding.away.text.toString()
        sectionVal = binding.section.text.toString()
        rowVal = binding.row.text.toString()
        seatVal = binding.seat.text.toString()
        noteVal = binding.note.text.toString()
    }

    private fun saveForLater() {
        // Nothing is saved until a file has been picked.
        if (savedImagePath == null) return
        readForm()
        // Stored with a dot whatever the locale, so it reads back with toFloat
        val rating = binding.ratingBar.rating.toString()
        lifecycleScope.launch {
            // The row is built only after saveForLaterTask returns.
            saveForLaterTask(this@Upload)
            // The note is stored as UTF-8 bytes, and the rating as the Float string, so 3.5
            // becomes "3.5".
            val picture = PictureEntity(
                image = optimizedImagePath, venue = venueVal, section = sectionVal, row = rowVal,
                seat = seatVal, photo_type = photoType, home = homeVal, away = awayVal,
                note = noteVal.toByteArray(), rating = rating, file_type = fileType
            )
            withContext(Dispatchers.IO) {
                // The insert runs on the IO dispatcher, off the main thread; the toast and finish
                // then resume on the main thread.
                MyDatabase.getInstance(applicationContext).pictureDao().insertPicture(picture)
            }
            Toast.makeText(this@Upload, R.string.success, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun uploadPhoto() {
        // Nothing is sent until a file has been picked.
        if (savedImagePath == null) return
        imm?.hideSoftInputFromWindow(binding.selectedImage.windowToken, 0)
        readForm()
        // The button stays off until stopProgressBar, so a second tap cannot send a second upload.
        binding.upload.isEnabled = false
        binding.uploadResult.text = getString(R.string.uploading_photo)
        binding.uploadProgressBar.visibility = View.VISIBLE
        // Posted so the scroll happens after the progress views are laid out, which brings them
        // into sight.
        binding.uploadScrollview.post {
            binding.uploadScrollview.fullScroll(View.FOCUS_DOWN)
        }
        lifecycleScope.launch {
            // sendPhoto starts only after saveTask returns.
            saveTask(this@Upload)
            sendPhoto()
        }
    }

    /** Sends the same form as SingleSavedPhoto. */
    private fun sendPhoto() {
        var udid = ""
        try {
            // A failure reading the id sends an empty udid rather than stopping the upload.
            udid = getUDID(this.applicationContext)
        } catch (e: Exception) {
        }
        // A fresh random UUID hashed with MD5 gives each attempt its own temp_id.
        val tempIdHashed = hashString("MD5", UUID.randomUUID().toString())
        // A locale string such as en_US, sent as lang.
        val accepted_lang = Locale.getDefault().toString()
        // Locale.US keeps a dot, so a rating of 3.5 is sent as 3.50 even where the default locale
        // would write 3,50.
        val ratingStr = String.format(Locale.US, "%.2f", binding.ratingBar.rating)

        var fileNameForUploadedFile = "filename.jpg"
        var mediaTypeToSpecify = "image/jpg"
        // Any fileType other than "video" is sent as a JPEG part.
        if (fileType == "video") {
            fileNameForUploadedFile = "filename.mp4"
            mediaTypeToSpecify = "video/mp4"
        }

        // optimizedImagePath must already be set, or the !! below throws before anything is sent;
        // asRequestBody reads the file when the call writes the body.
        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("uploadedfile", fileNameForUploadedFile,
                File(optimizedImagePath!!).asRequestBody(mediaTypeToSpecify.toMediaTypeOrNull()))
            .addFormDataPart("source", "android")
            .addFormDataPart("temp_id", tempIdHashed)
            .addFormDataPart("member_name", myUsername)
            .addFormDataPart("venue", venueVal)
            .addFormDataPart("section", sectionVal)
            .addFormDataPart("row", rowVal)
            .addFormDataPart("seat", seatVal)
            .addFormDataPart("home", homeVal)
            .addFormDataPart("away", awayVal)
            .addFormDataPart("note", noteVal)
            .addFormDataPart("rating", ratingStr)
            .addFormDataPart("photo_type", photoType)
            .addFormDataPart("browser", browser)
            .addFormDataPart("udid", udid)
            .addFormDataPart("file_type", fileType)
            .addFormDataPart("lang", accepted_lang)
            .build()

        val request: Request = Request.Builder()
            .url(apiHost() + "/upload_mobile_part1.php")
            .post(requestBody)
            .build()

        // The call is queued; both callbacks run on an OkHttp thread and post to the main thread
        // before touching views.
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    Toast.makeText(this@Upload, R.string.error_uploading, Toast.LENGTH_LONG).show()
                    // photoId is still empty here, so stopProgressBar only re-enables the form.
                    stopProgressBar()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The reply is {"avfms":[{"photo_id":...}]}
                var id = ""
                try {
                    // A body of another shape, or one with no photo_id, leaves id empty.
                    val reply = JSONObject(response.body!!.string()).getJSONArray("avfms").getJSONObject(0)
                    id = reply.getString("photo_id")
                } catch (e: Exception) {
                }
                mainHandler.post {
                    // photoId is set on the main thread right before stopProgressBar reads it.
                    photoId = id
                    if (id == "") {
                        Toast.makeText(this@Upload, R.string.error_uploading, Toast.LENGTH_LONG).show()
                    }
                    stopProgressBar()
                }
            }
        })
    }

    /**
     * Ends the upload in progress: once photoId is known (the upload succeeded), the seat questions
     * follow.
     */
    fun stopProgressBar() {
        binding.uploadResult.text = ""
        binding.uploadProgressBar.visibility = View.GONE
        binding.upload.isEnabled = true
        imm?.hideSoftInputFromWindow(binding.fields.windowToken, 0)
        if (photoId != "") {
            val intent = Intent(this, SeatsMoreInfo::class.java)
            intent.putExtra("photo_id", photoId)
            intent.putExtra("photo_type", photoType)
            // Falls back to the picked file when optimizedImagePath is null.
            intent.putExtra("savedImagePath", optimizedImagePath ?: savedImagePath)
            intent.putExtra("file_type", fileType)
            // Null for a photo.
            intent.putExtra("videobm", videobm)
            intent.putExtra("venue", venueVal)
            intent.putExtra("section", sectionVal)
            intent.putExtra("row", rowVal)
            intent.putExtra("seat", seatVal)
            intent.putExtra("home", homeVal)
            intent.putExtra("away", awayVal)
            // The note travels under the key comment.
            intent.putExtra("comment", noteVal)
            startActivity(intent)
            // finish removes the form, so going back from SeatsMoreInfo does not return to it.
            finish()
        }
    }

    /**
     * Swaps the form for the sport list; the form stays hidden until setSport runs.
     */
    private fun resetSportList() {
        binding.sportList.visibility = View.VISIBLE
        binding.uploadForm.visibility = View.GONE
        imm?.hideSoftInputFromWindow(binding.fields.windowToken, 0)
    }

    fun setSport(sport: String, sportName: String) {
        // photoType is set before autocompleteTeamUrl below, which sends it as photo_type.
        photoType = sport
        binding.selectedSport.text = sportName
        binding.selectedSport.setTextColor(Color.parseColor("#000000"))

        binding.sportList.visibility = View.GONE
        binding.uploadForm.visibility = View.VISIBLE

        fitFormToSport(binding, sport)

        // Focus moves to home, the first team field, and the keyboard is asked for.
        binding.home.requestFocus()
        imm?.showSoftInput(binding.home, 0)
        autocompleteTeamUrl()
    }

    private fun autocompleteVenueUrl() {
        val autocompleteSet = "venues"
        // An empty term asks for the whole venue set at once, and the dropdown's adapter filters
        // it as the user types.
        val argument = "set=$autocompleteSet&term="
        val apiUrl = createApiUrl("autocomplete.php", argument, 1)
        callAutoCompleteVenueApi(apiUrl)
    }

    private fun callAutoCompleteVenueApi(apiUrl: String) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // The names sit in avfms.main; any parse error leaves the dropdown as it was.
                    val venues = JSONObject(response.body!!.string()).getJSONObject("avfms").getJSONArray("main")
                    mainHandler.post { setUpVenueAutocompleteArray(venues) }
                } catch (e: Exception) {
                }
            }
        })
    }

    private fun setUpVenueAutocompleteArray(jsonMain: JSONArray) {
        val count = jsonMain.length()
        for (i in 0 until count) {
            val e = jsonMain.getJSONObject(i)
            autocompleteVenues.add(e.getString("name"))
        }
        // A new adapter is set so that the dropdown offers the filled list.
        venueAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, autocompleteVenues)
        binding.venue.setAdapter(venueAdapter)
    }

    private fun autocompleteSectionsUrl() {
        // Both values are trimmed and URL-encoded; for example, "North Stand " becomes
        // North+Stand, because URLEncoder writes a space as +.
        val venue = binding.venue.text.toString().trim()
        val section = binding.section.text.toString().trim()
        val venueUrlEncode = URLEncoder.encode(venue, "UTF-8")
        val sectionUrlEncode = URLEncoder.encode(section, "UTF-8")
        // This endpoint is built from apiHost directly, not through createApiUrl.
        val apiUrl = apiHost() + "/ajax/autocomplete_venue_sections.php?venue=$venueUrlEncode&section_search=$sectionUrlEncode"
        callAutoCompleteSectionsApi(apiUrl)
    }

    private fun callAutoCompleteSectionsApi(apiUrl: String) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            val mainHandler = Handler(Looper.getMainLooper())

            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                try {
                    // This reply keeps its list under suggestions, each entry with a name.
                    val suggestions = JSONObject(response.body!!.string()).getJSONArray("suggestions")
                    mainHandler.post { updateSectionsAutocomplete(suggestions) }
                } catch (e: Exception) {
                }
            }
        })
    }

    private fun updateSectionsAutocomplete(jsonMain: JSONArray) {
        // Cleared first so that each reply replaces the previous suggestions instead of adding to
        // them.
        autocompleteSections.clear()
        val jsonMainLength = jsonMain.length()
        for (i in 0 until jsonMainLength) {
            val row = jsonMain.getJSONObject(i)
            autocompleteSections.add(row.getString("name"))
        }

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
        // photo_type narrows the teams to the chosen sport; it is empty on the first call from
        // onCreate.
        val argument = "set=$autocompleteSet&term=&photo_type=$photoType"
        val apiUrl = createApiUrl("autocomplete.php", argument, 1)
        callAutoCompleteTeamApi(apiUrl)
    }

    private fun callAutoCompleteTeamApi(apiUrl: String) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val teams = JSONObject(response.body!!.string()).getJSONObject("avfms").getJSONArray("main")
                    mainHandler.post { setUpTeamAutocompleteArray(teams) }
                } catch (e: Exception) {
                }
            }
        })
    }

    private fun setUpTeamAutocompleteArray(jsonMain: JSONArray) {
        // Cleared so that a new sport's teams replace the old ones.
        autocompleteTeams.clear()
        val count = jsonMain.length()
        for (i in 0 until count) {
            val e = jsonMain.getJSONObject(i)
            autocompleteTeams.add(e.getString("name"))
        }
        teamAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, autocompleteTeams)
        // home and away share one adapter over the same list.
        binding.home.setAdapter(teamAdapter)
        binding.away.setAdapter(teamAdapter)
    }
}
