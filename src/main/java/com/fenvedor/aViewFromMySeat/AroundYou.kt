/*
 * Lists venues around a point chosen in the bottom sheet: getLastLocation turns either the phone's
 * location or a typed place into coordinates, using fused location, a permission request or the
 * Geocoder. setLocation stores those coordinates in lat and lng, and delayedApiCall then asks
 * around_you.php for venues through callApi. callApi runs the request on OkHttp's background
 * thread and posts the answer to the main thread, where parseResults builds a fresh
 * AdapterSimpleImage over the "main" array. getLastLocation depends on binding and on
 * mFusedLocationClient, which setUpApiUrl assigns just before its first call. delayedApiCall and
 * parseResults are open, so a subclass can change the request and the rows and keep the location
 * flow.
 */
package com.fenvedor.aViewFromMySeat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ActivityAroundYouBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * Venues near the phone's location, or near a place typed in the bottom sheet, within the distance
 * chosen there (miles, saved as "selectedDistance"). AroundYouEvents lists the events of the same
 * area with the same screen.
 */
open class AroundYou : AppBase(), LocationListener {

    /**
     * Assigned in setUpViewBindings; every later setup step and every callback reaches its views
     * through it.
     */
    lateinit var binding: ActivityAroundYouBinding
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var recyclerView: RecyclerView
    lateinit var viewManager: RecyclerView.LayoutManager
    lateinit var viewAdapter: RecyclerView.Adapter<*>
    /**
     * One client for every request from this screen, so its connection pool and threads are
     * shared.
     */
    var client = OkHttpClient()
    var json = JSONObject()
    var jsonAll = JSONObject()
    /**
     * The row click handler in parseResults reads this field when a row is tapped, so it must stay
     * the array the current adapter shows.
     */
    var jsonMain = JSONArray()
    /**
     * Miles as text, taken from R.array.distances; setUpPage replaces this default with the saved
     * value, and it is sent as the distance parameter.
     */
    var selectedDistance: String = "20"
    // Empty until a location is known.
    var lat: String = ""
    var lng: String = ""
    // Looks up a typed place; one for the screen.
    val geocoder: Geocoder by lazy { Geocoder(this) }

    // Registered when the activity is built: a registration after onStart is refused.
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            // Either coarse or fine location is enough.
            if (results.values.any { it }) {
                // Runs the whole lookup again; now that hasLocationPermission passes, it takes the
                // fused location branch.
                getLastLocation()
            } else {
                showLocationTip()
            }
        }

    /**
     * binding must be set here first, because nav, navMenu and navDrawerLayout and every later
     * step read their views from it.
     */
    override fun setUpViewBindings() {
        binding = ActivityAroundYouBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        binding.contentMain.fab.setOnClickListener {
            val intent = Intent(this, Share::class.java)
            startActivity(intent)
        }

        // The toggle ties the toolbar's menu icon to the drawer; syncState makes the icon match
        // whether the drawer is open or closed.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // this is passed as the menu listener, so the class or one of its supertypes implements
        // it.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    /**
     * The bottom sheet, shared with AroundYouEvents: the distance spinner, the current location
     * switch and the place field.
     */
    override fun setUpPage() {
        super.setUpPage()

        // The !! relies on setSupportActionBar having already been called on the toolbar.
        supportActionBar!!.title = getString(R.string.nav_around_you_title)

        bottomSheetBehavior = BottomSheetBehavior.from(binding.contentMain.aroundYouBottomSheet)

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // A missing key gives 20; toString turns the nullable result of getString into a String.
        selectedDistance = sharedPref?.getString("selectedDistance", "20").toString()

        val spinnerDistance: Spinner = binding.contentMain.spinnerDistance

        ArrayAdapter.createFromResource(
            this,
            R.array.distances,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerDistance.adapter = adapter
        }

        // A saved value that is not in the list selects the first one.
        val distances = resources.getStringArray(R.array.distances)
        spinnerDistance.setSelection(maxOf(distances.indexOf(selectedDistance), 0))

        // A choice is only saved here; the Done button reloads with it.
        spinnerDistance.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // This also fires when the spinner first shows the selection set above, which saves
            // the same value back again.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedDistance = parent!!.getItemAtPosition(position).toString()
                PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                    .putString("selectedDistance", selectedDistance)
                    .apply()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        // Switching back on reloads from the phone's location; switching off waits for a place.
        binding.contentMain.currentLocationToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                getLastLocation()
            }
        }

        // Entering a place switches from the phone's location to that place.
        binding.contentMain.locationInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The switch is turned off first so that getLastLocation takes the typed place
                // branch; the switch's listener does nothing for false, so only one lookup starts.
                binding.contentMain.currentLocationToggle.isChecked = false
                getLastLocation()
            }
            // false lets the field close the keyboard as well.
            false
        }
    }

    override fun setUpApiUrl() {
        // Venues is the current screen, so its button is shown selected and cannot be tapped.
        binding.contentMain.butVenues.isSelected = true
        binding.contentMain.butVenues.isEnabled = false
        binding.contentMain.butVenues.isClickable = false

        binding.contentMain.butEvents.setOnClickListener {
            val intent = Intent(this, AroundYouEvents::class.java)
            startActivity(intent)
        }

        binding.contentMain.buttonDistance.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.contentMain.doneButton.setOnClickListener {
            // Uses the lat and lng already found, with the distance the spinner saved. A place
            // typed but not confirmed with the keyboard's done action is not looked up here.
            delayedApiCall()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        binding.contentMain.cityButton.setOnClickListener {
            val cityList = Intent(this, CityList::class.java)
            startActivity(cityList)
        }

        binding.contentMain.settingsButton.setOnClickListener {
            // Opens this app's page in the system settings, where location permission can be
            // granted after a denial.
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
            startActivity(settingsIntent)
        }

        // Must be assigned before getLastLocation, which uses it whenever permission is granted.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLastLocation()
    }

    /**
     * Finds the location to list around, then calls delayedApiCall: the typed place when the
     * current location switch is off and a place is entered, otherwise the phone's last known
     * location (or its next fix), asking for the location permission first when it is missing.
     */
    fun getLastLocation() {
        // trim makes a field that holds only spaces count as empty.
        val place = binding.contentMain.locationInputEditText.text.toString().trim()

        // With the switch off and a place typed, the place is geocoded; with the switch off and
        // the field empty, it falls through to the phone's location just as with the switch on.
        if (!binding.contentMain.currentLocationToggle.isChecked && place != "") {
            findPlace(place)
        } else if (hasLocationPermission()) {
            // Hides any tip left from an earlier denial once permission exists.
            binding.contentMain.tipArea.visibility = View.GONE
            mFusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location == null) {
                        // No fix yet: the first update brings one (onLocationChanged).
                        requestNewLocationData()
                    } else {
                        setLocation(location.latitude, location.longitude)
                    }
                }
                .addOnFailureListener {
                    // A failed lookup shows the same tip as a missing permission.
                    showLocationTip()
                }
        } else {
            // The answer arrives in locationPermissionLauncher's callback, which starts this
            // method again.
            locationPermissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    private fun hasLocationPermission(): Boolean {
        // Coarse permission alone is enough, matching the launcher's callback.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestNewLocationData() {
        // High accuracy with an update interval of 10000 ms (10 s); onLocationChanged removes the
        // request after the first fix.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).build()
        // this receives the updates as the LocationListener, on the main looper so that
        // onLocationChanged can change views.
        mFusedLocationClient.requestLocationUpdates(locationRequest, this, Looper.getMainLooper())
    }

    override fun onLocationChanged(location: Location) {
        // One fix is enough.
        mFusedLocationClient.removeLocationUpdates(this)

        // A place typed while waiting takes precedence.
        if (binding.contentMain.currentLocationToggle.isChecked) {
            setLocation(location.latitude, location.longitude)
        }
    }

    /** No location permission: the tip offers the app's settings or a city instead. */
    private fun showLocationTip() {
        binding.contentMain.tipArea.visibility = View.VISIBLE
        binding.contentMain.emptyList.visibility = View.GONE
        binding.contentMain.progressBar.visibility = View.GONE
    }

    private fun findPlace(place: String) {
        val mainHandler = Handler(applicationContext.mainLooper)

        // The geocoder answers off the main thread, so the result is posted back to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks for one result; placeFound still checks that it has coordinates.
            geocoder.getFromLocationName(place, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    mainHandler.post { placeFound(addresses) }
                }

                override fun onError(errorMessage: String?) {
                    // An error is handled like no match, so the same toast shows.
                    mainHandler.post { placeFound(emptyList()) }
                }
            })
        } else {
            // Before API 33 the lookup blocks, so it runs on a plain thread. An exception or a
            // null result both become an empty list.
            Thread {
                val addresses = try {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocationName(place, 1) ?: emptyList()
                } catch (e: Exception) {
                    emptyList<Address>()
                }
                mainHandler.post { placeFound(addresses) }
            }.start()
        }
    }

    private fun placeFound(addresses: List<Address>) {
        // An address without both coordinates counts as not found.
        val address = addresses.firstOrNull { it.hasLatitude() && it.hasLongitude() }
        if (address == null) {
            // lat and lng keep the previous location, so the Done button still lists around it.
            Toast.makeText(this, R.string.results_error, Toast.LENGTH_LONG).show()
        } else {
            binding.contentMain.tipArea.visibility = View.GONE
            setLocation(address.latitude, address.longitude)
        }
    }

    /**
     * Coordinates are kept as text for the query; for example, 51.5 and -0.12 later give
     * lat=51.5&lng=-0.12.
     */
    private fun setLocation(latitude: Double, longitude: Double) {
        lat = latitude.toString()
        lng = longitude.toString()
        delayedApiCall()
    }

    /**
     * With lat 51.5, lng -0.12 and distance 20, this requests around_you.php with
     * lat=51.5&lng=-0.12&distance=20 and 1 as the page argument (the place where
     * ArtistRecentPhotos passes currentPage).
     */
    open fun delayedApiCall() {
        // Empty lat or lng means no location yet, so a location lookup is requested instead of a
        // call with blank coordinates.
        if (lat != "" && lng != "") {
            val apiUrl =
                createApiUrl("around_you.php", "lat=${lat}&lng=${lng}&distance=${selectedDistance}", 1)
            callApi(apiUrl)
        } else {
            // Each lookup either reaches setLocation, which comes back here with coordinates set,
            // or stops at the tip or a toast.
            getLastLocation()
        }
    }

    /**
     * Expects {"avfms": {"main": [...]}}; a row's "name" and "photo_type" are read only when that
     * row is tapped.
     */
    open fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            // A new layout manager and adapter on every parse, so each answer replaces the list
            // rather than adding to it.
            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterSimpleImage(jsonMain) { position ->
                // on item clicked
                val jsonObject = jsonMain.getJSONObject(position)
                val name = jsonObject.getString("name")
                val photoType = jsonObject.getString("photo_type")

                val intent = Intent(this@AroundYou, Venue::class.java)
                intent.putExtra("venue", name)
                intent.putExtra("photoType", photoType)
                startActivity(intent)
            }

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (e: Exception) {
            // Bad JSON or a missing "avfms" or "main" key shows the empty message and keeps the
            // previous adapter.
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }

    /**
     * Each outcome posts its view changes to the main thread and hides the progress bar shown
     * here, except a failure that arrives after the activity began finishing.
     */
    fun callApi(apiUrl: String) {
        binding.contentMain.progressBar.visibility = View.VISIBLE

        val request: Request = Request.Builder()
            .url(apiUrl)
            .build()

        // OkHttp calls back on a background thread, so every view change below is posted to the
        // main looper.
        client.newCall(request).enqueue(object : Callback {
            var mainHandler: Handler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                // Skipped once the activity is finishing, so no alert opens over a closing screen.
                if (!isFinishing) {
                    mainHandler.post {
                        binding.contentMain.emptyList.visibility = View.VISIBLE
                        binding.contentMain.progressBar.visibility = View.GONE

                        this@AroundYou.showAlert(
                            getText(R.string.could_not_connect), null,
                            { }, null, R.string.ok
                        )
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole body and closes it, so the body can be read only once.
                val serverMsg = response.body!!.string()

                // An empty body is treated as a server error, not as an empty list.
                if (serverMsg == "") {
                    mainHandler.post {
                        binding.contentMain.emptyList.visibility = View.VISIBLE
                        binding.contentMain.progressBar.visibility = View.GONE

                        this@AroundYou.showAlert(
                            getText(R.string.error_occurred), null, { },
                            null, R.string.ok
                        )
                    }
                } else {
                    mainHandler.post {
                        // Parsing runs on the main thread because it replaces the adapter and
                        // changes views.
                        parseResults(serverMsg)
                        binding.contentMain.progressBar.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // Drops a request still waiting for its first fix.
        if (::mFusedLocationClient.isInitialized) {
            mFusedLocationClient.removeLocationUpdates(this)
        }
        super.onDestroy()
    }
}
