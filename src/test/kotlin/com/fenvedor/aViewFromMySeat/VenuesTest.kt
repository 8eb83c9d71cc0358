/*
 * Robolectric tests walk the app from Browse through FindVenues, a sport's leagues and a league's
 * venues to one venue, then follow each of the venue's buttons and check every screen against
 * answers fetched from the stub API held in api. VenuesSteps does the driving: it clicks a view,
 * takes the intent the screen started from its shadow, checks the target class, builds that
 * activity with the intent, and waits for lists, rows and images to fill. Most expected values
 * come from api, asked with the same script and query the screen is expected to use, rather than
 * from literals. Started intents are queued in order, so each click must be followed by its own
 * next before another screen is read.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.net.URLEncoder

/** Steps through the app's screens for the venue and team tests. */
internal class VenuesSteps(private val api: StubApi) {
    /**
     * A getter, so the application is looked up on every read rather than held from construction.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * commit writes synchronously, so a screen built right after this call already reads both
     * values.
     */
    fun login() = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("editTextPrefUsername", "seatfan").putString("editTextPrefSha", "signed-in").commit()

    /**
     * setup runs the create, start and resume steps, so the screen's views exist when this
     * returns.
     */
    fun browse(): Browse = Robolectric.buildActivity(Browse::class.java).setup().get()

    /** The screen `from` really started, launched with its intent. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Robolectric removes the intent from the shadow's queue when it is read, so each started
        // screen can be taken only once; if nothing was started this is null and the next line
        // fails.
        val intent = shadowOf(from).nextStartedActivity
        // A click that opened a different screen fails here rather than in a later lookup.
        assertEquals(cls.name, intent.component!!.className)
        // Building with the captured intent hands the new screen the extras the app put in it,
        // such as the photoType read in venue().
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> click(from: Activity, id: Int, cls: Class<T>): T {
        from.findViewById<View>(id).performClick()
        return next(from, cls)
    }

    /** The screen's list once it holds n rows. */
    fun list(a: Activity, n: Int): RecyclerView =
        a.findViewById<RecyclerView>(R.id.myRecyclerView).also { rv -> waitFor { rv.adapter?.itemCount == n } }

    /**
     * A row beyond the visible area has no view holder until the list scrolls to it and lays it
     * out, hence the scroll and the wait.
     */
    fun row(rv: RecyclerView, i: Int): View {
        // Scrolling only asks for the move; the holder can still be null until layout runs, which
        // the wait below covers.
        rv.scrollToPosition(i)
        waitFor { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps row i where the app listens: its title for plain-text rows, else the row. */
    fun tap(rv: RecyclerView, i: Int) = row(rv, i).let { v ->
        v.findViewById<View>(R.id.title)?.takeIf { it.hasOnClickListeners() } ?: v
    }.performClick()

    fun rows(a: JSONArray): List<JSONObject> = (0 until a.length()).map { a.getJSONObject(it) }

    fun enc(v: String): String = URLEncoder.encode(v, "UTF-8")

    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Fails with a null error when the screen has no support action bar.
     */
    fun title(a: Activity) = (a as AppCompatActivity).supportActionBar!!.title.toString()

    /** Waits until the screen's image shows the served file. */
    fun showsImage(a: Activity, path: String) {
        // Decodes the same file the screen should load, straight from the stub host, so pixels can
        // be compared with sameAs; that comparison needs the native graphics mode set on the test
        // class.
        val served = BitmapFactory.decodeStream(URL(api.host + path).openStream())
        val image = a.findViewById<ImageView>(R.id.image)
        // The drawable is a placeholder or of another type until the image arrives; the safe cast
        // yields null then, so the wait keeps going.
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.sameAs(served) == true }
    }

    /** Taps Directions with a maps app present; the geo intent the screen sent. */
    fun directions(a: Activity): Intent {
        val maps = ComponentName("com.google.android.apps.maps", "Maps")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        a.findViewById<View>(R.id.directions).performClick()
        // Robolectric records the start without running the maps activity, so the intent is read
        // straight from the screen's queue.
        return shadowOf(a).nextStartedActivity
    }
}

/**
 * NATIVE graphics gives bitmaps real pixels, which showsImage needs for sameAs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VenuesTest {
    /**
     * Kotlin needs the get: target so JUnit finds the rule on the property's public getter.
     */
    @get:Rule val api = StubApi()
    /**
     * The steps share this api, so files and rows they fetch come from the same stub the screens
     * call.
     */
    private val s = VenuesSteps(api)

    /** Browse → FindVenues → the sport's first league → the venue. */
    private fun venue(sport: Int, name: String): Venue {
        // The inner click opens FindVenues from Browse; the outer one taps the sport's button
        // there and lands on LeaguesInSport.
        val leagues = s.click(s.click(s.browse(), R.id.butFindVenues, FindVenues::class.java), sport, LeaguesInSport::class.java)
        // The expected leagues are asked for with the photoType extra FindVenues put in the
        // intent, so they match whatever sport the button chose.
        val all = api.main("leagues.php", "photo_type=" + leagues.intent.getStringExtra("photoType"))
        val league = all.getJSONObject(0)
        // Waiting for all.length() rows before tapping makes a missing or extra league fail here.
        s.tap(s.list(leagues, all.length()), 0)
        val venues = s.next(leagues, Venues::class.java)
        // The venue list is titled with the league's abbreviation.
        assertEquals(league.getString("abbr"), s.title(venues))
        val rows = s.rows(api.main("league.php", "league_id=" + league.getString("league_id")))
        // The named venue must be in this league's list; indexOfFirst gives -1 otherwise and no
        // row can match.
        s.tap(s.list(venues, rows.size), rows.indexOfFirst { it.getString("name") == name })
        return s.next(venues, Venue::class.java).also { assertEquals(name, s.title(it)) }
    }

    @Test
    fun venueBySportShowsItsPhotoFavouriteTeamsAndDirections() {
        // Signing in first means the expected info is fetched with name=seatfan, so has_favorite
        // reflects that member's favourites.
        s.login()
        val venue = venue(R.id.butBaseball, "Harbor Field")
        // api.get gives the raw body, here an avfms object holding one-row main and header arrays.
        val info = JSONObject(api.get("venue.php", "venue=Harbor+Field&name=seatfan&type=info")).getJSONObject("avfms")
        val main = info.getJSONArray("main").getJSONObject(0)
        val header = info.getJSONArray("header").getJSONObject(0)
        s.showsImage(venue, "/headers/" + main.getString("background_image"))
        // The button shows the action still open: unfavorite when the venue is already a
        // favourite, favorite otherwise.
        val fav = if (main.getString("has_favorite") == "yes") R.string.unfavorite else R.string.favorite
        assertEquals(venue.getString(fav), s.text(venue.window.decorView, R.id.favoriteButton))
        // The label joins the home_teams string, ": " and the header's team field as served.
        assertEquals(venue.getString(R.string.home_teams) + ": " + header.getString("team"), s.text(venue.window.decorView, R.id.homeTeams))
        // For gps "40.1,-75.2", address "1 Main St" and city "Town, ST" this gives
        // geo:40.1,-75.2?q=1%20Main%20St%2CTown%2C%20ST, since Uri.encode escapes spaces and
        // commas.
        val geo = "geo:" + main.getString("gps") + "?q=" + Uri.encode(header.getString("address") + "," + header.getString("city"))
        assertEquals(geo, s.directions(venue).dataString)

        // With no seating chart, its button goes and the rest of the page still shows
        api.table("venues").first { it.getString("name") == "Harbor Field" }.put("has_chart", "0")
        // A second Venue screen built from the first one's intent, so it requests the changed row.
        val bare = api.laidOut(Venue::class.java, venue.intent)
        s.showsImage(bare, "/headers/" + main.getString("background_image"))
        // Favourite text and home teams must match what the first screen showed, so only the chart
        // button changes.
        assertEquals(listOf(bare.getString(fav), s.text(venue.window.decorView, R.id.homeTeams)),
            listOf(R.id.favoriteButton, R.id.homeTeams).map { s.text(bare.window.decorView, it) })
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.seatingChart, R.id.directions).map { bare.findViewById<View>(it).visibility })
    }

    @Test
    fun sectionsShowTheirRatingsFilterAndOpenTheirPhotos() {
        val sections = s.click(venue(R.id.butBaseball, "Harbor Field"), R.id.sections, VenueSections::class.java)
        val rows = s.rows(api.main("section_list.php", "venue=Harbor+Field"))
        // Header rows carry an empty rating, so the first rated row is always a section.
        val rated = rows.indexOfFirst { it.getString("rating") != "" }
        val list = s.list(sections, rows.size)
        val row = s.row(list, rated)
        // The 0.5 tolerance allows for the bar snapping the served average to its step.
        assertEquals(rows[rated].getString("rating").toFloat(), row.findViewById<RatingBar>(R.id.star).rating, 0.5f)
        assertEquals(rows[rated].getString("rating_count"), s.text(row, R.id.ratingCount))
        // A row bound again to a section with no ratings loses the count
        val adapter = list.adapter as AdapterTextRating
        // Must also be a section row, since header rows have empty ratings too.
        val unrated = rows.indexOfFirst { it.getString("type") == "section" && it.getString("rating") == "" }
        // One holder is bound to the rated row and then the unrated one, as a recycled row would
        // be; the count from the first binding must not survive.
        val reused = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, rated); adapter.onBindViewHolder(it, unrated) }
        assertEquals("", reused.ratingCount.text.toString())

        // Passing false sets the text without submitting, so only the text-change path filters the
        // list.
        sections.findViewById<SearchView>(R.id.searchView).setQuery("20", false)
        // The expected count takes every row whose name holds "20", headers included.
        val kept = rows.filter { it.getString("name").contains("20") }
        val filtered = s.list(sections, kept.size)
        assertEquals(kept[0].getString("name"), s.text(s.row(filtered, 0), R.id.title))
        // Tapping the first kept row opens that section's recent photos.
        s.tap(filtered, 0)
        val photos = s.next(sections, VenueRecentPhotos::class.java)
        s.list(photos, api.main("venue.php", "venue=Harbor+Field&section=" + kept[0].getString("name") + "&type=recent_photos").length())
    }

    @Test
    fun venueButtonsOpenItsPhotosTypesTeamsAndEvents() {
        val venue = venue(R.id.butBaseball, "Harbor Field")
        val q = "venue=Harbor+Field"
        val recent = s.click(venue, R.id.recentPhotos, VenueRecentPhotos::class.java)
        // The recent photo list must hold as many rows as venue.php returns for recent_photos.
        s.list(recent, api.main("venue.php", "$q&type=recent_photos").length())
        assertEquals("Harbor Field", s.title(recent))
        // Events are checked against schedule.php for the same venue.
        s.list(s.click(venue, R.id.events, Events::class.java), api.main("schedule.php", q).length())

        val types = s.click(venue, R.id.eventType, VenuePhotoTypes::class.java)
        val type = s.rows(api.main("venue.php", "$q&type=photo_types"))
        // The first photo type is tapped, and its name chooses the expected recent_by_type list.
        s.tap(s.list(types, type.size), 0)
        val byType = s.next(types, VenueRecentPhotos::class.java)
        s.list(byType, api.main("venue.php", "$q&photo_type=" + type[0].getString("name") + "&type=recent_by_type").length())

        val teams = s.click(venue, R.id.teams, VenueTeams::class.java)
        val team = s.rows(api.main("venue.php", "$q&type=teams"))
        s.tap(s.list(teams, team.size), 0)
        val opened = s.next(teams, Team::class.java)
        assertEquals(team[0].getString("name"), s.title(opened))
        // The team id may be set after the screen appears, hence the wait.
        waitFor { opened.teamID == team[0].getString("team_id") }
    }

    @Test
    fun seatingChartLinksOpenAPhotoOrTheShareScreen() {
        val chart = s.click(venue(R.id.butBaseball, "Harbor Field"), R.id.seatingChart, WebBrowser::class.java)
        val web = chart.findViewById<WebView>(R.id.webview)
        // Robolectric's WebView records the URL it was asked to load but does not fetch it.
        val url = shadowOf(web).lastLoadedUrl
        assertEquals(api.host + "/venue_chart_splitter_mobile.php?venue=Harbor+Field", url)
        // Since the WebView never navigates, links are passed to the screen's client by hand to
        // see which it keeps.
        val client = shadowOf(web).webViewClient
        // Fetches the page over HTTP and lists its hrefs. Spaces become %20 because URL does not
        // encode them, and &amp; is unescaped:
        // "/venue_chart_splitter_mobile.php?venue=Harbor+Field&amp;section=101" becomes
        // "...&section=101".
        fun links(u: String) = Regex("href=\"([^\"]+)\"").findAll(URL(u.replace(" ", "%20")).readText())
            .map { it.groupValues[1].replace("&amp;", "&") }.toList()

        val section = links(url).first { "section=" in it }
        // false means the client leaves the section link to the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(web, api.host + section))
        val photo = links(api.host + section).first { it.startsWith("/photo/") }
        // true means the client handled the photo link, here by starting SinglePhoto.
        assertTrue(client.shouldOverrideUrlLoading(web, api.host + photo))
        // "/photo/12/Harbor+Field/" splits into "", "photo", "12", ..., so index 2 is the photo
        // id.
        val p = api.main("photo.php", "photo_id=" + photo.split("/")[2]).getJSONObject(0)
        val single = s.next(chart, SinglePhoto::class.java)
        // The subtitle joins section, row and seat with ", ".
        waitFor { single.supportActionBar!!.subtitle == p.getString("section") + ", " + p.getString("row") + ", " + p.getString("seat") }

        // The share link starts Share and stores the venue for the upload screen, both checked
        // below.
        client.shouldOverrideUrlLoading(web, api.host + links(url).first { it.startsWith("/share/") })
        assertEquals(Share::class.java.name, shadowOf(chart).nextStartedActivity.component!!.className)
        assertEquals("Harbor Field", PreferenceManager.getDefaultSharedPreferences(chart).getString("venueLastUpload", ""))

        // A mail link has no path: it goes to the phone's mail app
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:seats@example.com"))
        // The mail link is handed on as an intent that keeps the full mailto address as its data.
        assertEquals("mailto:seats@example.com", shadowOf(chart).nextStartedActivity.dataString)
    }

    @Test
    fun hotelsOpenInTheBrowserOrShowNoneFound() {
        val hotels = s.click(venue(R.id.butBaseball, "Harbor Field"), R.id.hotels, Hotels::class.java)
        val rows = s.rows(api.main("hotels.php", "venue=Harbor+Field"))
        val list = s.list(hotels, rows.size)
        // Rows keep the served order, so the first title matches the first served hotel.
        assertEquals(rows[0].getString("name"), s.text(s.row(list, 0), R.id.itemTitle))
        s.tap(list, 0)
        val browser = shadowOf(hotels).nextStartedActivity
        // Comparing pairs checks the action and the hotel URL in one assertion.
        assertEquals(Intent.ACTION_VIEW to rows[0].getString("url"), browser.action to browser.dataString)
        // Opening the browser also shows a toast.
        assertEquals(hotels.getString(R.string.opening_browser), ShadowToast.getTextOfLatestToast())

        val none = s.click(venue(R.id.butGolf, "Dry Creek Links"), R.id.hotels, Hotels::class.java)
        // Confirms the golf venue really has no hotels, so the empty state below is what is
        // tested.
        assertEquals(0, api.main("hotels.php", "venue=Dry+Creek+Links").length())
        // With a count of 0 the wait succeeds once the adapter is attached and empty.
        s.list(none, 0)
        // The empty-list view shows in place of rows.
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.emptyList).visibility)
    }
}
