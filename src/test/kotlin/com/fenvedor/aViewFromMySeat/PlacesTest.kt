/*
 * Robolectric tests that walk from Browse to the place and performer screens, checking each one
 * against what the StubApi rule answers for the same queries. tap clicks a view, and next builds
 * whatever activity the click requested. tapRow first scrolls a list to a row and clicks the row's
 * title when the title has its own listener. The assert helpers wait for asynchronous loads, then
 * compare visible rows, bitmaps and action-bar titles with the expected replies. Location and
 * geocoding are faked through shadows, and logIn asks the stub to log in first so that the stored
 * sha is one it issued.
 */
package com.fenvedor.aViewFromMySeat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.Locale

/** Cities, colleges, shows, artists, events and reminders, around you: each from Browse. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlacesTest {
    @get:Rule val api = StubApi()
    /**
     * A getter, so each access reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun browse(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Browse::class.java, intent).setup().get()
    }

    /** Starts what `from` really started. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        // The class is loaded from the recorded component and cast to T unchecked, so the caller's
        // chosen T is only checked where the result is assigned.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun <T : Activity> tap(from: Activity, id: Int): T {
        from.findViewById<View>(id).performClick()
        return next(from)
    }

    /**
     * Both cast to AppCompatActivity and expect an action bar; a screen without one fails with a
     * null error.
     */
    private fun title(a: Activity) = (a as AppCompatActivity).supportActionBar!!.title.toString()
    private fun subtitle(a: Activity) = (a as AppCompatActivity).supportActionBar!!.subtitle.toString()
    /**
     * Gathers one string field per row, name by default, e.g. rows named A and B give [A, B].
     */
    private fun JSONArray.names(key: String = "name") = (0 until length()).map { getJSONObject(it).getString(key) }
    /**
     * q is shorthand for cleanString, used wherever a name goes into an expected query string.
     */
    private fun q(s: String) = cleanString(s)

    /** Waits until the screen's list holds as many rows as `rows` and its laid-out rows show them in their `id` views. */
    private fun assertList(a: Activity, rows: List<String>, id: Int = R.id.title): RecyclerView {
        val list = a.findViewById<RecyclerView>(R.id.myRecyclerView)
        // Only laid-out children exist, so this reads just the visible rows' text, in child order.
        val shown = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() } }
        // Three things must hold: the adapter count matches, at least one child is laid out unless
        // no rows are expected, and the children show the first childCount expected names in
        // order, e.g. 30 rows with 8 on screen compares those 8.
        waitFor { list.adapter?.itemCount == rows.size && (rows.isEmpty() || list.childCount > 0) && shown() == rows.take(list.childCount) }
        return list
    }

    private fun <T : Activity> tapRow(from: Activity, list: RecyclerView, i: Int): T {
        // Scrolling first gives an off-screen row a view holder; the wait covers the layout pass
        // that binds it.
        list.scrollToPosition(i)
        waitFor { list.findViewHolderForAdapterPosition(i) != null }
        // Some rows put the click listener on the title view; when they don't, the whole row is
        // clicked.
        val row = list.findViewHolderForAdapterPosition(i)!!.itemView
        (row.findViewById<View>(R.id.title)?.takeIf { it.hasOnClickListeners() } ?: row).performClick()
        return next(from)
    }

    private fun <T : Activity> tapRow(from: Activity, list: RecyclerView, name: String, rows: List<String>): T =
        tapRow(from, list, rows.indexOf(name))

    /** Waits until the page's photo is the image the server serves at path. */
    private fun assertImage(a: Activity, path: String) {
        // The expected bitmap is decoded from the stub at the same path, and sameAs compares the
        // two by pixels.
        val served = BitmapFactory.decodeStream(URL(api.host + path).openStream())
        val image = a.findViewById<ImageView>(R.id.image)
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.sameAs(served) == true }
    }

    /** The photo an info reply gives a page: its header if it has one, else its newest photo. */
    private fun photo(info: JSONObject) =
        info.optString("background_image").let { if (it != "") "/headers/$it" else "/photos/" + info.getString("newest_image") }

    private fun logIn(name: String, password: String) {
        // The sha comes from the stub's login reply for this name and password, so the stored sha
        // matches the one the stub issued.
        val sha = api.login(name, password).getString("sha")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("editTextPrefUsername", name)
            .putString("editTextPrefPassword", password).putString("editTextPrefSha", sha).commit()
    }

    /** A City or College page (params name it): photo, directions, and the lists its buttons open. */
    private fun assertPlace(page: Activity, php: String, params: String) {
        val info = api.main(php, "$params&type=info").getJSONObject(0)
        assertImage(page, photo(info))
        // The expected directions intent is a geo: VIEW for the Maps package built from the info
        // reply's gps; the resolve entry registered next gives that intent a handler in the test
        // package manager.
        val maps = Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + info.getString("gps"))).setPackage("com.google.android.apps.maps")
        shadowOf(app.packageManager).addResolveInfoForIntent(maps, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = maps.`package`; name = "Maps" }
        })
        page.findViewById<View>(R.id.directions).performClick()
        // Only the data URI is compared, e.g. geo: followed by the gps field's lat,lng.
        assertEquals(maps.data, shadowOf(page).nextStartedActivity.data)
        // Venues and teams use the place's own endpoint with a type; events and hotels come from
        // separate endpoints and show their names in itemTitle.
        assertList(tap(page, R.id.venues), api.main(php, "$params&type=venues").names())
        assertList(tap(page, R.id.teams), api.main(php, "$params&type=teams").names())
        assertList(tap(page, R.id.events), api.main("schedule.php", params).names("event_name"), R.id.itemTitle)
        assertList(tap(page, R.id.hotels), api.main("hotels.php", params).names(), R.id.itemTitle)
    }

    /** Browse → cities (the spinner set to country) → state → city. */
    private fun city(country: String, state: String, city: String): City {
        val states = tap<CityStateList>(browse(), R.id.butCities)
        assertList(states, api.main("city_list.php", "country=United+States").names())
        // Waits until the screen's HTTP client has no calls running, so the default country's
        // reply cannot arrive after the spinner change and overwrite the new list.
        waitFor { states.client.dispatcher.runningCallsCount() == 0 }
        val countries = states.resources.getStringArray(R.array.city_countries)
        // The spinner's entries come from the city_countries array, so the country's index in that
        // array selects it.
        states.findViewById<Spinner>(R.id.countrySpinner).setSelection(countries.indexOf(country))
        val stateRows = api.main("city_list.php", "country=${q(country)}").names()
        val cities = tapRow<CityList>(states, assertList(states, stateRows), state, stateRows)
        // The city list shows the state as its title and the country as its subtitle.
        assertEquals(state to country, title(cities) to subtitle(cities))
        val cityRows = api.main("city_list.php", "state=${q(state)}&country=${q(country)}").names()
        return tapRow(cities, assertList(cities, cityRows), city, cityRows)
    }

    @Test
    fun citiesFromBrowse() {
        val city = city("Canada", "Ontario", "Pinecrest")
        assertEquals("Pinecrest" to "Ontario", title(city) to subtitle(city))
        // The params name both city and state, and assertPlace builds every query from them.
        assertPlace(city, "city.php", "city=Pinecrest&state=Ontario")
    }

    @Test
    fun collegesFromBrowse() {
        // Colleges have no country spinner here, and the state list is checked against United
        // States.
        val states = tap<CollegeStateList>(browse(), R.id.butColleges)
        val stateRows = api.main("college_list.php", "country=United+States").names()
        val colleges = tapRow<CollegeList>(states, assertList(states, stateRows), "Illinois", stateRows)
        val collegeRows = api.main("college_list.php", "state=Illinois&country=United+States").names()
        val college = tapRow<College>(colleges, assertList(colleges, collegeRows), "Ridge College", collegeRows)
        assertEquals("Ridge College", title(college))
        // A college page is keyed by college alone, with + standing for the space as in a query
        // string.
        assertPlace(college, "college.php", "college=Ridge+College")
    }

    /** A show's or artist's list from Browse: rows, on-tour tags, the filter box; opens the one named. */
    private fun <T : Activity> pick(button: Int, php: String, name: String): T {
        val screen = tap<Activity>(browse(), button)
        // with_headers=true puts section header rows, of type header, between the entries in the
        // same list.
        val rows = api.main(php, "with_headers=true")
        val list = assertList(screen, rows.names())
        for (i in 0 until list.childCount) {
            val row = rows.getJSONObject(i)
            // A row is tagged on tour only when it is not a header and its on_tour is "1".
            val tagged = row.getString("type") != "header" && row.getString("on_tour") == "1"
            assertEquals(tagged, list.getChildAt(i).findViewById<View>(R.id.tourTag).visibility == View.VISIBLE)
        }
        // The filter text is the name's last word in lower case, e.g. Nova Reyes gives reyes.
        val word = name.split(" ").last().lowercase(Locale.US)
        screen.findViewById<SearchView>(R.id.searchView).setQuery(word, false)
        // The expected filtered rows are every name containing that word, ignoring case, kept in
        // their original order.
        val found = rows.names().filter { it.contains(word, true) }
        return tapRow(screen, assertList(screen, found), name, found)
    }

    /** A show's or artist's page: photo, favourite state, and the lists of its recent photos and events. */
    private fun assertPerformer(page: Activity, php: String, kind: String, name: String, member: String) {
        assertEquals(name, title(page))
        // The info query carries the signed-in member's name, so has_favorite answers for that
        // member.
        val info = api.main(php, "$kind=${q(name)}&type=info&name=$member").getJSONObject(0)
        assertImage(page, photo(info))
        // The button offers the opposite action: unfavorite when the member already has this page
        // as a favourite.
        val favourite = page.getString(if (info.getString("has_favorite") == "yes") R.string.unfavorite else R.string.favorite)
        waitFor { page.findViewById<TextView>(R.id.favoriteButton).text.toString() == favourite }
        val photos = tap<Activity>(page, R.id.recentPhotos)
        // Recent photos are checked by count, not row by row.
        val recent = api.main(php, "$kind=${q(name)}&type=recent_photos")
        waitFor { photos.findViewById<RecyclerView>(R.id.myRecyclerView).adapter?.itemCount == recent.length() }
        assertList(tap(page, R.id.events), api.main("schedule.php", "$kind=${q(name)}").names("event_name"), R.id.itemTitle)
    }

    /** A link handed to the app opens the screen its manifest names for it. */
    private fun <T : Activity> openLink(link: String, screen: Class<T>): T {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Resolving first proves that the manifest's filters route the link to this screen; the
        // screen is then built with that same intent.
        assertEquals(screen.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun showsFromBrowseAndLinks() {
        logIn("seatfan", "bleachers1")
        // Signing in first ties the favourite state in assertPerformer to this member.
        val show = pick<Show>(R.id.butShows, "theater_list.php", "The Lantern Keeper")
        assertPerformer(show, "theater.php", "show", "The Lantern Keeper", "seatfan")
        // The show comes from the link's path, where + stands for a space.
        val linked = openLink("https://site-host.example/theater/Midnight+Carousel/", Show::class.java)
        assertEquals("Midnight Carousel", title(linked))
        assertImage(linked, photo(api.main("theater.php", "show=Midnight+Carousel&type=info").getJSONObject(0)))
    }

    @Test
    fun artistsFromBrowseAndLinks() {
        logIn("nightowl", "encore22")
        val artist = pick<Artist>(R.id.butArtists, "artist_list.php", "Nova Reyes")
        assertPerformer(artist, "artist.php", "artist", "Nova Reyes", "nightowl")
        val tours = tap<TourList>(artist, R.id.tours)
        val tourRows = api.main("tour_list.php", "artist=Nova+Reyes")
        // Opens the second tour, index 1, whose tour_name must become the photos screen's title.
        val photos = tapRow<TourRecentPhotos>(tours, assertList(tours, tourRows.names()), 1)
        assertEquals(tourRows.getJSONObject(1).getString("tour_name"), title(photos))
        // The expected photo count comes from tour_photos.php, keyed by that tour's tour_id.
        val expected = api.main("tour_photos.php", "tour_id=" + tourRows.getJSONObject(1).getString("tour_id")).length()
        waitFor { photos.findViewById<RecyclerView>(R.id.myRecyclerView).adapter?.itemCount == expected }
        val linked = openLink("https://seats.example/event/concert/The+Static+Birds/", Artist::class.java)
        assertEquals("The Static Birds", title(linked))
        assertImage(linked, photo(api.main("artist.php", "artist=The+Static+Birds&type=info").getJSONObject(0)))
    }

    @Test
    fun eventsFilterDetailsAndReminder() {
        // A min_price is added to one row of the stub's events table before any screen loads,
        // giving the price label and the ticket button a value.
        api.table("events").first { it.getString("event_name") == "Bayport Blizzard vs Pinecrest Owls" }.put("min_price", "12.50")
        val events = tap<Events>(city("United States", "New York", "Bayport"), R.id.events)
        assertEquals("Bayport" to "New York", title(events) to subtitle(events))
        val rows = api.main("schedule.php", "city=Bayport&state=New+York")
        assertList(events, rows.names("event_name"), R.id.itemTitle)
        events.findViewById<SearchView>(R.id.searchView).setQuery("blizzard", false)
        // The filter is matched against each row's name field, while the list shows event_name.
        val found = (0 until rows.length()).map { rows.getJSONObject(it) }.filter { it.getString("name").contains("blizzard", true) }
        val foundList = assertList(events, found.map { it.getString("event_name") }, R.id.itemTitle)
        // The price label puts a dollar sign before min_price, e.g. 12.50 shows as $12.50.
        assertEquals("$12.50", foundList.getChildAt(0).findViewById<TextView>(R.id.price).text.toString())
        val details = tapRow<EventDetails>(events, foundList, 0)
        val e = found[0]
        val text = { id: Int -> details.findViewById<TextView>(id).text.toString() }
        assertEquals(e.getString("event_name"), text(R.id.event_name))
        assertEquals(e.getString("venue_name"), text(R.id.venue_name))
        // The date line is day, a comma, the month, then at and the time.
        assertEquals("${e.getString("date_day")}, ${e.getString("date_month")} at ${e.getString("date_time")}", text(R.id.event_datetime))
        assertEquals(details.getString(R.string.get_tickets_from, "$" + e.getString("min_price")), text(R.id.buyTicketsButton))
        details.findViewById<View>(R.id.buyTicketsButton).performClick()
        // Buying tickets must open the event's url.
        assertEquals(Uri.parse(e.getString("url")), shadowOf(details).nextStartedActivity.data)

        // Clearing earlier dialogs means getLatestAlertDialog can only return one that this
        // reminder flow opens.
        ShadowAlertDialog.reset()
        // A reminder needs a choice: with both switched off, the message shows.
        details.findViewById<View>(R.id.reminderButton).performClick()
        details.findViewById<TextView>(R.id.emailTextInputEditText).text = "fan@example.com"
        details.findViewById<CompoundButton>(R.id.switchToggle1).isChecked = false
        details.findViewById<CompoundButton>(R.id.switchToggle2).isChecked = false
        details.findViewById<View>(R.id.tvSet).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(details.getString(R.string.please_select_a_reminder), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.reset()
        // With the second switch on, the same confirm must create the reminder.
        details.findViewById<CompoundButton>(R.id.switchToggle2).isChecked = true
        details.findViewById<View>(R.id.tvSet).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(details.getString(R.string.reminder_created), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    private fun locate(lat: Double, lng: Double) {
        // Both location permissions are granted so the screen can read the last known fix without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        // A GPS last-known fix at the given coordinates, dated now.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    /** Types a place in the sheet; the geocoder answers with `found`. */
    private fun typePlace(a: AroundYou, place: String, found: List<Address>) {
        // The geocoder's reply is set before typing, so the lookup the Done action triggers
        // returns found; an empty list means no match.
        shadowOf(a.geocoder).setFromLocation(found)
        // Turning off current location makes the typed place the search origin.
        a.findViewById<CompoundButton>(R.id.currentLocationToggle).isChecked = false
        val field = a.findViewById<TextView>(R.id.locationInputEditText)
        field.text = place
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun aroundYouVenuesAndEventsWithinTheChosenDistance() {
        locate(34.0, -118.32)
        val near = tap<AroundYou>(browse(), R.id.butAroundYou)
        // The first load uses the faked fix with a distance of 20.
        assertList(near, api.main("around_you.php", "lat=34.0&lng=-118.32&distance=20").names())
        // Spinner position 0 is the 5 distance; selectedDistance confirms it before Done applies
        // it.
        near.findViewById<Spinner>(R.id.spinnerDistance).setSelection(0)
        waitFor { near.selectedDistance == "5" }
        near.findViewById<View>(R.id.doneButton).performClick()
        assertList(near, api.main("around_you.php", "lat=34.0&lng=-118.32&distance=5").names())

        // gps holds "lat,lng", and the split gives the two numbers the fake address carries.
        val gps = api.main("city.php", "city=Bayport&state=New+York&type=info").getJSONObject(0).getString("gps").split(",")
        typePlace(near, "Bayport", listOf(Address(Locale.US).apply { latitude = gps[0].toDouble(); longitude = gps[1].toDouble() }))
        // The list reloads around the geocoded coordinates and keeps the distance of 5.
        assertList(near, api.main("around_you.php", "lat=${gps[0].toDouble()}&lng=${gps[1].toDouble()}&distance=5").names())

        val events = tap<AroundYouEvents>(near, R.id.butEvents)
        // The events screen is expected to query with the device fix and the chosen distance of 5.
        assertList(events, api.main("schedule.php", "lat=34.0&lng=-118.32&distance=5").names("event_name"), R.id.itemTitle)
    }

    @Test
    fun aroundYouWithoutALocationOffersACity() {
        // Only the notification permission is granted, so location is still not held and the
        // screen must ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val near = tap<AroundYou>(browse(), R.id.butAroundYou)
        val asked = shadowOf(near).lastRequestedPermission
        // Answering the screen's own request with denied for each permission must make it show the
        // tip area.
        near.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor { near.findViewById<View>(R.id.tipArea).visibility == View.VISIBLE }

        // An empty geocoder reply must end in the results_error toast.
        typePlace(near, "Atlantis", emptyList())
        waitFor { ShadowToast.getTextOfLatestToast() == near.getString(R.string.results_error) }

        val cities = tap<CityList>(near, R.id.cityButton)
        // With no location, the city button opens Pennsylvania in United States.
        assertEquals("Pennsylvania" to "United States", title(cities) to subtitle(cities))
        assertList(cities, api.main("city_list.php", "state=Pennsylvania&country=United+States").names())
    }
}
