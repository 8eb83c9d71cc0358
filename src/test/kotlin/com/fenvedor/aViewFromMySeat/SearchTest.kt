/*
 * Drives the app's toolbar search against the stub server: a query submitted on Browse starts
 * Search, and its rows are compared one by one with what search.php serves. Header, footer and
 * result rows are then clicked to check the screens they open. The helpers chain together: submit
 * wires searchable info into the SearchView and captures the intent it starts, open builds the
 * activity that intent names, and rows binds every position through the adapter itself. Results
 * arrive on OkHttp threads and are posted to the main looper, so every start is followed by settle
 * before anything is read.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager.GET_META_DATA
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Every expectation is read back from this server rather than written into the test, so the
     * tests follow whatever data it ships.
     */
    @get:Rule val api = StubApi()

    /** Waits until no OkHttp call runs and the main looper has nothing left to do. */
    private fun settle() = waitFor {
        // Both conditions are needed: while an OkHttp thread still runs, a reply may yet be
        // posted, so an idle looper alone could pass before the results arrive.
        Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } && shadowOf(Looper.getMainLooper()).isIdle
    }

    /**
     * Submits q in the screen's toolbar search and returns the intent it started. Robolectric's
     * SearchManager knows no searchables, so the view gets what the system resolves for Browse (the
     * component AppBase names): the searchable info of the activity its default_searchable names.
     */
    private fun submit(screen: Activity, q: String): Intent {
        val pm = screen.packageManager
        // The value is used as a relative class name, because the next line appends it to the
        // package name; for example, a value of .Search resolves to the package name followed by
        // .Search.
        val target = pm.getActivityInfo(ComponentName(screen, Browse::class.java), GET_META_DATA).metaData.getString("android.app.default_searchable")
        val searchable = pm.getActivityInfo(ComponentName(screen.packageName, screen.packageName + target), GET_META_DATA)
        val view = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        view.setSearchableInfo(SearchableInfo.getActivityMetaData(screen, searchable, 0))
        // Clearing first makes nextStartedActivity return the intent this submit started, not one
        // left over from setup.
        shadowOf(screen).clearNextStartedActivities()
        // Passing true submits the query as a user would, which makes the SearchView start the
        // searchable activity with it.
        view.setQuery(q, true)
        return shadowOf(screen).nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T {
        // The class comes from the intent's component, so the caller must pick a T that matches; a
        // wrong T fails only where the result is used as T.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        settle()
        return screen
    }

    private fun searchFromBrowse(q: String): Search = open(submit(Robolectric.buildActivity(Browse::class.java).setup().get(), q))

    /** Every row of the screen's list, bound as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(search: Search): List<View> {
        val a = search.binding.contentMain.myRecyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets its own fresh holder of view type 0, so the list never has to be laid
        // out or scrolled; header and footer rows are then told apart by which inner view is
        // visible.
        return (0 until a.itemCount).map { i -> a.createViewHolder(search.binding.contentMain.myRecyclerView, 0).also { a.bindViewHolder(it, i) }.itemView }
    }

    private fun shown(v: View, id: Int) = v.findViewById<View>(id).visibility == View.VISIBLE
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun JSONObject.yes(key: String) = getString(key) == "yes"
    private fun objects(a: org.json.JSONArray) = (0 until a.length()).map { a.getJSONObject(it) }

    @Test
    fun toolbarSearchShowsResultsGroupedByTypeAndAFooterOpensSearchMore() {
        val search = searchFromBrowse("e")
        val served = objects(api.main("search.php", "q=e&type=all&with_headers=true"))
        // Exactly these six type groups, in this order; the row-by-row comparison below also
        // relies on the displayed order matching the served order.
        assertEquals(listOf("teams", "venues", "colleges", "shows", "artists", "members"), served.filter { it.yes("is_header") }.map { it.getString("type") })
        // row and view reduce a served object and a bound row to the same label: a header named
        // Teams becomes "header Teams", a footer becomes "more", and any other row becomes its
        // name.
        val row = { o: JSONObject -> if (o.yes("is_header")) "header " + o.getString("name") else if (o.yes("is_footer")) "more" else o.getString("name") }
        val view = { v: View -> if (shown(v, R.id.searchHeader)) "header " + text(v, R.id.searchHeader) else if (shown(v, R.id.searchFooter)) "more" else text(v, R.id.itemTitle) }
        val rows = rows(search)
        assertEquals(served.map(row), rows.map(view))
        assertEquals("e", search.title)

        // The footer's index in the served list is also its row index, because the two lists were
        // just shown to be equal.
        val footer = served.indexOfFirst { it.yes("is_footer") && it.getString("type") == "teams" }
        rows[footer].findViewById<View>(R.id.searchFooter).performClick()
        val more = open<SearchMore>(shadowOf(search).nextStartedActivity)
        // SearchMore must list exactly what search.php returns for the teams type alone, which is
        // asked for without headers.
        assertEquals(objects(api.main("search.php", "q=e&type=teams")).map { it.getString("name") }, rows(more).map { text(it, R.id.itemTitle) })
    }

    @Test
    fun aResultOpensItsScreenFromSearchAndSearchMore() {
        val search = searchFromBrowse("e")
        val served = objects(api.main("search.php", "q=e&type=all&with_headers=true"))
        val rows = rows(search)
        val screens = mapOf("teams" to Team::class, "venues" to Venue::class, "colleges" to College::class,
            "shows" to Show::class, "artists" to Artist::class, "members" to MemberPhotos::class)
        for ((type, screen) in screens) {
            // Skipping headers picks the type's first result; using this index in rows relies on
            // the rows following the served order, which the first test checks.
            val i = served.indexOfFirst { it.getString("type") == type && !it.yes("is_header") }
            rows[i].findViewById<View>(R.id.results).performClick()
            // search remains the starting activity on every pass, so each click's intent is read
            // from it in turn.
            val opened = open<Activity>(shadowOf(search).nextStartedActivity)
            assertEquals(screen.java, opened.javaClass)
            val bar = opened.findViewById<Toolbar>(R.id.toolbar)
            assertEquals(served[i].getString("name"), bar.title)
            // Only team screens are checked for a subtitle, which comes from the result's
            // description.
            if (type == "teams") assertEquals(served[i].getString("description"), bar.subtitle)
        }

        rows[served.indexOfFirst { it.yes("is_footer") && it.getString("type") == "venues" }].findViewById<View>(R.id.searchFooter).performClick()
        val more = open<SearchMore>(shadowOf(search).nextStartedActivity)
        val venues = objects(api.main("search.php", "q=e&type=venues"))
        // Clicking the last row checks that SearchMore maps a position at the end of its list to
        // the right venue.
        rows(more).last().findViewById<View>(R.id.results).performClick()
        val venue = open<Venue>(shadowOf(more).nextStartedActivity)
        assertEquals(venues.last().getString("name"), venue.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun aSearchFromTheResultsReplacesThemAndNoHitsShowTheMessage() {
        // The controller is kept, not just the activity, so that newIntent can hand the same
        // instance a second search.
        val results = Robolectric.buildActivity(Search::class.java, submit(Robolectric.buildActivity(Browse::class.java).setup().get(), "e")).setup()
        settle()
        val search = results.get()
        // Guards the premise that the server has no hits for zzz, so an empty list is the expected
        // outcome.
        assertEquals(0, api.main("search.php", "q=zzz&type=all&with_headers=true").length())
        // Search is singleTop and on top: the system hands it the new search.
        results.newIntent(submit(search, "zzz"))
        settle()
        // The message, the empty adapter and the new title together show that the earlier results
        // were replaced rather than added to.
        assertEquals(View.VISIBLE, search.binding.contentMain.noResultsMessage.visibility)
        assertEquals(0, search.binding.contentMain.myRecyclerView.adapter!!.itemCount)
        assertEquals("zzz", search.title)
    }
}
