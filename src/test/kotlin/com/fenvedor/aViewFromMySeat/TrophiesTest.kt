/*
 * Checks the trophies, badges and leader board screens against the stub server's data, reaching
 * each screen as a user would: from Browse's drawer, then by clicks. login stores a name, a
 * password and the sha returned by the server in the default preferences, which the screens read
 * in order to ask for the member's own progress; tests that skip it run logged out. Each click's
 * target is built by open from the starting activity's next started intent, and rows waits until a
 * list has laid out the wanted number of rows, so every assertion reads views that were really
 * bound.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Native graphics give decoded bitmaps real pixels, so the trophy image can be compared with
 * sameAs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1500dp") // tall enough to lay out every row of these short lists
class TrophiesTest {
    @get:Rule val api = StubApi()

    private fun login() {
        // The server is logged in to first, so the sha stored below is one it issued.
        val sha = api.login("seatfan", "bleachers1", "t").getString("sha")
        // commit writes synchronously, so the screens opened next already read these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("editTextPrefUsername", "seatfan").putString("editTextPrefPassword", "bleachers1")
            .putString("editTextPrefSha", sha).commit()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** Starts the app on Browse and picks a drawer item; returns the screen it opened. */
    private fun <T : Activity> fromDrawer(item: Int): T {
        val browse = Robolectric.buildActivity(Browse::class.java).setup().get()
        // Picking the item through the menu runs the same handler a tap in the drawer would.
        browse.nav!!.menu.performIdentifierAction(item, 0)
        return open(shadowOf(browse).nextStartedActivity)
    }

    private fun <T : Activity> next(from: Activity): T = open(shadowOf(from).nextStartedActivity)

    /** The laid-out rows of a list once it holds n items. */
    private fun rows(list: RecyclerView, n: Int): List<View> {
        // Waiting for the last holder, not just the item count, makes sure every row is laid out;
        // n == 0 skips that part because there is no last row.
        waitFor { list.adapter?.itemCount == n && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null) }
        return (0 until n).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun assertTrophies(list: RecyclerView, expected: org.json.JSONArray) {
        val shown = rows(list, expected.length())
        for (i in shown.indices) {
            val t = expected.getJSONObject(i)
            assertEquals(t.getString("name"), text(shown[i], R.id.title))
            // Progress is capped at the photo count: progress 7 with photos 5 shows 5/5, while
            // progress 2 shows 2/5.
            assertEquals("${minOf(t.getInt("progress"), t.getInt("photos"))}/${t.getString("photos")}", text(shown[i], R.id.yourProgress))
        }
    }

    @Test
    fun trophiesShowTheGroupsWithProgressAndOpenATrophy() {
        login()
        // show_all_in_group is what the toggle switches: false gives the default list, true gives
        // the whole group.
        fun served(group: String, all: Boolean) = api.main("trophies.php", "name=seatfan&group=$group&show_all_in_group=$all")
        val event = fromDrawer<TrophiesAll>(R.id.nav_trophies)
        assertEquals(event.getString(R.string.event_trophies), event.binding.contentMain.toolbar.title)
        assertTrophies(event.binding.contentMain.myRecyclerView, served("event", false))
        event.binding.contentMain.toggle.isChecked = true
        assertTrophies(event.binding.contentMain.myRecyclerView, served("event", true))

        event.binding.contentMain.trophiesSpecial.performClick()
        val special = next<TrophiesAll>(event)
        assertEquals(special.getString(R.string.special_trophies), special.binding.contentMain.toolbar.title)
        val expected = served("special", false)
        assertTrophies(special.binding.contentMain.myRecyclerView, expected)

        // Picks the first trophy already earned, so its progress should read as full.
        val i = (0 until expected.length()).first { expected.getJSONObject(it).getString("has_trophy") == "true" }
        val t = expected.getJSONObject(i)
        special.binding.contentMain.myRecyclerView.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        val trophy = next<Trophy>(special)
        val c = trophy.binding.contentMain
        assertEquals(t.getString("name"), trophy.supportActionBar!!.title)
        assertEquals(t.getString("comment"), c.description.text.toString())
        // An earned trophy shows photos/photos whatever its progress value is.
        assertEquals("${t.getString("photos")}/${t.getString("photos")}", c.yourProgress.text.toString())
        val served = BitmapFactory.decodeStream(URL(api.host + t.getString("image")).openStream())
        // The image loads asynchronously, so the test waits until the view's bitmap matches the
        // one served at the trophy's image path.
        waitFor { (c.image.drawable as? BitmapDrawable)?.bitmap?.sameAs(served) == true }
        c.butShare.performClick()
        // The share click starts a chooser; the send intent it wraps is read from EXTRA_INTENT.
        val share = shadowOf(trophy).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text embeds the trophy name with its spaces turned into plus signs.
        assertEquals(trophy.getString(R.string.send_trophy_text, t.getString("name"), "https://trophies.example/trophy/" +
            t.getString("name").replace(" ", "+") + "/"), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun loggedOutTrophiesListTheWholeGroupWithNoProgressAndNoToggle() {
        val event = fromDrawer<TrophiesAll>(R.id.nav_trophies)
        // Logged out there is no own progress to filter by, so the toggle is hidden and the list
        // matches the whole group served for an empty name.
        assertEquals(View.GONE, event.binding.contentMain.toggle.visibility)
        assertTrophies(event.binding.contentMain.myRecyclerView, api.main("trophies.php", "name=&group=event&show_all_in_group=true"))
    }

    @Test
    fun badgesShowAndHideProfileBadgesAndChooseATrophy() {
        login()
        fun member() = api.main("member.php", "name=seatfan").getJSONObject(0)
        val settings = fromDrawer<Preferences>(R.id.nav_settings)
        settings.binding.contentMain.badges.performClick()
        val c = next<Badges>(settings).binding.contentMain
        waitFor { c.badgesContentParent.visibility == View.VISIBLE }
        val m = member()
        // The four counts appear in this row order; the high-fives row shows total_thanks.
        assertEquals(listOf("number_of_photos", "total_venues", "total_thanks", "total_trophies").map { m.getString(it) },
            listOf(c.itemRowPhotos, c.itemRowVenues, c.itemRowHighFives, c.itemRowTrophies).map { it.text.toString() })
        assertEquals(m.getString("badge_photos") == "1", c.itemRowPhotosToggle.isChecked)

        c.itemRowPhotosToggle.performClick()
        // The toggle is read after the click, so this waits until the server stores the state it
        // now shows, with "1" for checked.
        waitFor { member().getString("badge_photos") == (if (c.itemRowPhotosToggle.isChecked) "1" else "0") }

        // The owned trophies across all three groups, in group order, are what the badge chooser
        // is expected to offer.
        val owned = listOf("event", "venue", "special").flatMap { g ->
            val a = api.main("trophies.php", "name=seatfan&group=$g&show_all_in_group=false")
            (0 until a.length()).map { a.getJSONObject(it) }.filter { it.getString("has_trophy") == "true" }
        }
        c.trophyAdd2.performClick()
        // The chooser holds one row more than the owned trophies; the wait below checks that row 1
        // picks owned[0].
        rows(c.listOfTrophies, owned.size + 1)[1].performClick()
        waitFor { member().getString("badge_trophy_2_url") == owned[0].getString("image") }
    }

    @Test
    fun badgesReportFailedRequestsInsteadOfCrashing() {
        login()
        val error = RuntimeEnvironment.getApplication().getString(R.string.error_occurred)
        // The app is offline before the screen starts, so its first load fails and must show the
        // error toast.
        api.offline()
        Robolectric.buildActivity(Badges::class.java).setup()
        waitFor { ShadowToast.getTextOfLatestToast() == error }
        api.online()
        // The toast is reset so that the null check below proves the online load raised none.
        ShadowToast.reset()
        val c = Robolectric.buildActivity(Badges::class.java).setup().get().binding.contentMain
        waitFor { c.badgesContentParent.visibility == View.VISIBLE }
        assertNull(ShadowToast.getTextOfLatestToast())
        // Going offline only after the load makes the toggle's save request the one that fails.
        api.offline()
        c.itemRowVenuesToggle.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == error }
    }

    @Test
    fun aTrophyWithNoPhotoCountIsListedAsDone() {
        login()
        val open = api.main("trophies.php", "name=seatfan&group=event&show_all_in_group=true").let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("has_trophy") != "true" }
        }
        // Blanks the photo count of one unearned trophy in the server's table, so the next
        // trophies request serves it empty.
        api.table("trophies").first { it.getString("trophy_id") == open.getString("trophy_id") }.put("photos", "")
        val event = fromDrawer<TrophiesAll>(R.id.nav_trophies)
        event.binding.contentMain.toggle.isChecked = true
        val served = api.main("trophies.php", "name=seatfan&group=event&show_all_in_group=true")
        val i = (0 until served.length()).first { served.getJSONObject(it).getString("trophy_id") == open.getString("trophy_id") }
        // An empty photo count is shown as 0/0, which the test name reads as done.
        assertEquals("0/0", text(rows(event.binding.contentMain.myRecyclerView, served.length())[i], R.id.yourProgress))
    }

    @Test
    fun leaderBoardsRankMembersHighlightTheViewerAndOpenAMember() {
        login()
        val trophies = fromDrawer<LeaderBoards>(R.id.nav_leaders)
        trophies.binding.contentMain.butCities.performClick()
        // The cities button opens a second LeaderBoards screen for that board.
        val board = next<LeaderBoards>(trophies)
        assertEquals(board.getString(R.string.most_cities), board.binding.contentMain.toolbar.title)
        waitFor { trophies.binding.contentMain.progressBar.visibility == View.GONE }
        val expected = api.main("leaders.php", "name=seatfan&type=cities")
        // Guards that the logged-in member is on this board, so the highlight branch below is
        // exercised.
        assertTrue(expected.toString().contains("\"name\":\"seatfan\""))
        val shown = rows(board.binding.contentMain.myRecyclerView, expected.length())
        for (i in shown.indices) {
            val e = expected.getJSONObject(i)
            // Positions are numbered from one, in the served order.
            assertEquals(listOf("${i + 1}", e.getString("name"), e.getString("total")),
                listOf(R.id.itemPosition, R.id.itemTitle, R.id.description).map { text(shown[i], it) })
            val colour = if (e.getString("name") == "seatfan") R.color.colorHighlight else R.color.colorPrimary
            // The viewer's row gets the highlight colour and every other row the primary colour.
            assertEquals(ContextCompat.getColor(board, colour), (shown[i].background as ColorDrawable).color)
        }
        shown.last().performClick()
        val member = next<MemberPhotos>(board)
        assertEquals(expected.getJSONObject(shown.size - 1).getString("name"), member.binding.contentMain.toolbar.title)
        // Waiting for the member screen's load lets its request finish inside the test, before
        // after checks for crashes on other threads.
        waitFor { member.binding.contentMain.progressBar.visibility == View.GONE }
    }
}
