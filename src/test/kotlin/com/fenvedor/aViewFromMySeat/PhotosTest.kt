/*
 * Robolectric tests of the photo screens reached from Browse: the start-up notice and the rotating
 * featured photo, the Featured and Recent lists with paging, and a photo's detail. The detail
 * tests cover its neighbours, editing, high fives, the member's profile and shared links. Each
 * test chains real activities: a click records an intent, next pops it, checks its class and
 * builds it with setup, so screens open in the order a user reaches them. Expected values come
 * from the StubApi rule's endpoints. logIn writes the credential preferences directly, so the app
 * treats a chosen member as signed in.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListPhotoCardBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    @get:Rule val api = StubApi()
    /**
     * A getter, not a stored field, so each access reads the application Robolectric set up for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun browse(): Browse = start().get()
    /**
     * Returns the controller rather than the activity, so a test can later destroy the screen and
     * watch what stops with it.
     */
    private fun start() = Robolectric.buildActivity(Browse::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    /** Launches what `from` started last, which must be a `cls`. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Pops the latest start request; if from started nothing, the intent is null and reading
        // its component fails the test.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * commit writes synchronously, so the preferences are in place before the next activity is
     * built and reads them.
     */
    private fun logIn(name: String) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("editTextPrefUsername", name).putString("editTextPrefPassword", "-").putString("editTextPrefSha", "-").commit()

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.myRecyclerView)
    /**
     * A list with no adapter yet counts as zero rows, so a wait on the count stays false instead
     * of throwing.
     */
    private fun count(a: Activity) = list(a).adapter?.itemCount ?: 0
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility

    /** Browse, Featured, then the first card: its photo detail. */
    private fun photo(): SinglePhoto {
        val b = browse()
        b.findViewById<View>(R.id.butFeatured).performClick()
        val featured = next(b, Featured::class.java)
        // The first card only gets a view holder after its data arrives and a layout pass runs, so
        // the click waits for it.
        waitFor { list(featured).findViewHolderForAdapterPosition(0) != null }
        list(featured).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return next(featured, SinglePhoto::class.java)
    }

    /** The detail shows photo.php's answer for `id`; returns that answer. */
    private fun assertShows(s: SinglePhoto, id: String): JSONObject {
        // The expected reply is fetched with the same photo_id the detail screen should have
        // loaded.
        val p = api.main("photo.php", "photo_id=$id").getJSONObject(0)
        // jsonMain fills asynchronously; idling the main looper afterwards lets the posted view
        // updates run before the views are read.
        waitFor { s.jsonMain.length() == 1 }
        shadowOf(s.mainLooper).idle()
        assertEquals(p.getString("venue"), s.supportActionBar!!.title)
        assertEquals(p.getString("member"), text(s, R.id.member))
        // Section, row and seat are joined with a comma and a space, e.g. B, 12 and 4 give "B, 12,
        // 4".
        assertEquals(listOf("section", "row", "seat").joinToString(", ") { p.getString(it) }, text(s, R.id.section))
        assertEquals(p.getString("note"), text(s, R.id.note))
        // The reply carries rating as a string, which is compared as the RatingBar's float.
        assertEquals(p.getString("rating").toFloat(), s.binding.contentMain.star.rating)
        return p
    }

    @Test
    fun browseAnnouncesAndRotatesTheFeaturedPhotos() {
        val note = api.main("app_notifications.php", "app=android").getJSONObject(0)
        val featured = api.main("featured.php")
        val started = start()
        val b = started.get()
        // The notice dialog appears only after Browse's request returns, so the test waits until
        // it is showing.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(note.getString("message"), shadowOf(dialog).message.toString())
        assertEquals(note.getString("title"), shadowOf(dialog).title.toString())
        // The positive button starts the screen the notice names; idling the looper lets that
        // start go through before next reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(b.mainLooper).idle()
        @Suppress("UNCHECKED_CAST")
        val target = next(b, Class.forName("$PKG.${note.getString("activity")}") as Class<AppBase>)
        assertEquals(note.getString("variable_value"), target.supportActionBar!!.title)

        // 15 s after the first featured photo, the next one
        waitFor(20_000) { text(b, R.id.userName) != featured.getJSONObject(0).getString("member") }
        assertEquals(featured.getJSONObject(1).getString("member"), text(b, R.id.userName))

        // The rotation's timer thread ends with the screen
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") && it.isAlive }
        // java.util.Timer names its threads Timer-N by default; counting live ones before and
        // after destroy shows that one timer ended with the screen.
        val running = timers()
        started.destroy()
        // Comparing against running minus one rather than zero keeps timers from other code from
        // failing the check.
        waitFor { timers() == running - 1 }
    }

    @Test
    fun featuredCardsShowTheirPhotoAndRecentPagesOnAtTheEnd() {
        val b = browse()
        b.findViewById<View>(R.id.butFeatured).performClick()
        val featured = next(b, Featured::class.java)
        val rows = api.main("featured.php")
        // All featured.php rows must be in the adapter before the first card is bound and read.
        waitFor { count(featured) == rows.length() }
        val p = rows.getJSONObject(0)
        val card = ListPhotoCardBinding.bind(list(featured).findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(p.getString("member"), card.itemMember.text.toString())
        assertEquals(p.getString("venue"), card.itemVenue.text.toString())
        // The matchup line is home, then the word getVerb gives for photo_type, then away,
        // separated by single spaces.
        assertEquals("${p.getString("home")} ${getVerb(p.getString("photo_type"))} ${p.getString("away")}", card.itemHome.text.toString())
        assertEquals(listOf("section", "row", "seat", "note").map { p.getString(it) },
            listOf(card.sectionName, card.rowName, card.seatName, card.itemNote).map { it.text.toString() })
        assertEquals(p.getString("rating").toFloat(), card.rating.rating)

        b.findViewById<View>(R.id.butRecent).performClick()
        val recent = next(b, Recent::class.java)
        // recent.php's paging block gives photos_per, the size of the first page, and
        // total_photos, the count once every page is in.
        val paging = JSONObject(api.get("recent.php")).getJSONObject("avfms").getJSONObject("paging")
        waitFor { count(recent) == paging.getInt("photos_per") }
        // With the stub offline, scrolling to the last row asks for the next page, and that
        // request must end in the could-not-connect toast.
        api.offline()
        list(recent).smoothScrollToPosition(count(recent) - 1)
        waitFor { ShadowToast.getTextOfLatestToast() == recent.getString(R.string.could_not_connect) }
        api.online()
        // Returning to the top and waiting for row 0 sets up a fresh scroll to the end, so the
        // next page request is made again.
        list(recent).scrollToPosition(0)
        waitFor { list(recent).findViewHolderForAdapterPosition(0) != null }
        // Each pass scrolls to the last loaded row and waits for the count to grow; it ends once
        // total_photos rows are in, and a page that never arrives stops the test in waitFor.
        while (count(recent) < paging.getInt("total_photos")) {
            val loaded = count(recent)
            list(recent).smoothScrollToPosition(loaded - 1)
            waitFor { count(recent) > loaded }
        }
        assertEquals(paging.getInt("total_photos"), count(recent))
        // Once rows are loaded, emptyList must be gone.
        assertEquals(View.GONE, shown(recent, R.id.emptyList))
    }

    @Test
    fun aCardOpensItsPhotoWithNeighboursAndEditForTheOwner() {
        val first = api.main("featured.php").getJSONObject(0)
        // Signing in as the first featured photo's member makes the viewer its owner, which is the
        // case where butEditContainer shows.
        logIn(first.getString("member"))
        val s = photo()
        assertShows(s, first.getString("index"))
        assertEquals(View.VISIBLE, shown(s, R.id.butEditContainer))
        s.findViewById<View>(R.id.butEdit).performClick()
        val edit = shadowOf(s).nextStartedActivity
        // The edit screen must get the photo's index as its photo_id extra.
        assertEquals(EditPhoto::class.java.name to first.getString("index"), edit.component!!.className to edit.getStringExtra("photo_id"))

        s.findViewById<View>(R.id.arrowRight).performClick()
        // The arrow's intent is kept so that the swipe's target can be compared with it.
        val byArrow = shadowOf(s).nextStartedActivity
        val t = SystemClock.uptimeMillis()
        // The gesture starts 5 px inside the member view, in window coordinates, so the press
        // lands on that row.
        val at = IntArray(2).also { s.findViewById<View>(R.id.member).getLocationInWindow(it) }
        fun touch(action: Int, dx: Float) = s.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, at[0] + 5f + dx, at[1] + 5f, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        shadowOf(s.mainLooper).idleFor(Duration.ofMillis(200)) // held past the tap timeout: the member row is pressed
        // The move and the up go 100 and 200 px to the right, making a horizontal swipe rather
        // than a tap on the member.
        touch(MotionEvent.ACTION_MOVE, 100f)
        touch(MotionEvent.ACTION_UP, 200f)
        shadowOf(s.mainLooper).idle()
        val bySwipe = shadowOf(s).nextStartedActivity
        // The swipe must start a SinglePhoto with the same index extra the arrow sent.
        assertEquals(SinglePhoto::class.java.name to byArrow.getStringExtra("index"), bySwipe.component!!.className to bySwipe.getStringExtra("index"))
        // Drains every remaining start request; none may open MemberPhotos, so the pressed member
        // row did not also count as a click.
        assertTrue(generateSequence { shadowOf(s).nextStartedActivity }.none { it.component?.className == MemberPhotos::class.java.name })
        val right = Robolectric.buildActivity(SinglePhoto::class.java, bySwipe).setup().get()
        // The neighbour must show the photo whose index the first photo gives as to_right.
        assertShows(right, first.getString("to_right"))
    }

    @Test
    fun aHighFiveFromAPhotoCountsForItsOwner() {
        val first = api.main("featured.php").getJSONObject(0)
        // total_thanks is re-read from member.php on each call, so before and after reflect the
        // stub's current count.
        fun thanks() = api.main("member.php", "name=${first.getString("member")}").getJSONObject(0).getInt("total_thanks")
        val before = thanks()
        // A member other than the owner is signed in, so the edit button must stay hidden.
        logIn("travelbug")
        val s = photo()
        assertShows(s, first.getString("index"))
        assertEquals(View.GONE, shown(s, R.id.butEditContainer))
        s.findViewById<View>(R.id.butHighFive).performClick()
        val h = next(s, SendHighFive::class.java)
        waitFor { ShadowToast.getTextOfLatestToast() == h.getString(R.string.high_five_sent) }
        // One high five must raise the owner's total_thanks by exactly one.
        assertEquals(before + 1, thanks())
    }

    @Test
    fun aPhotosMemberOpensTheirProfileAndPhotos() {
        val s = photo()
        val name = assertShows(s, api.main("featured.php").getJSONObject(0).getString("index")).getString("member")
        s.findViewById<View>(R.id.member).performClick()
        val m = next(s, MemberPhotos::class.java)
        val profile = api.main("member.php", "name=$name").getJSONObject(0)
        // Waits until the member's list holds every row that member_photos.php returns.
        waitFor { count(m) == api.main("member_photos.php", "name=$name").length() }
        val h = m.memberBinding
        assertEquals(name, h.profileName.text.toString())
        assertEquals(listOf("number_of_photos", "total_venues", "total_thanks", "total_trophies").map { profile.getString(it) },
            listOf(h.itemRowPhotos, h.itemRowVenues, h.itemRowHighFives, h.itemRowTrophies).map { it.text.toString() })
        assertEquals(m.getString(R.string.member_since, profile.getString("member_since")), h.memberSince.text.toString())
        // For this member, the trophy area and the first badge show, while badges 2 and 3 stay
        // gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
            listOf(h.profileTrophyParent, h.badgeTrophy1, h.badgeTrophy2, h.badgeTrophy3).map { it.visibility })
        val top = list(m).getChildAt(0)
        // The profile header is drawn as a top decoration on the first child, so its height equals
        // that decoration and must be above zero.
        assertEquals(h.root.height, list(m).layoutManager!!.getTopDecorationHeight(top))
        assertTrue(h.root.height > 0)
    }

    @Test
    fun theSharedLinkOfAPhotoOpensThatPhoto() {
        val id = api.main("featured.php").getJSONObject(0).getString("index")
        val s = photo()
        assertShows(s, id)
        s.findViewById<View>(R.id.butShare).performClick()
        // The share button starts a chooser whose wrapped intent is in EXTRA_INTENT; its
        // EXTRA_TEXT holds the link.
        val shared = shadowOf(s).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT)))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving the link as a browsable VIEW intent checks that the manifest routes it to
        // SinglePhoto; the same intent must then show the shared photo.
        assertEquals(SinglePhoto::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        assertShows(Robolectric.buildActivity(SinglePhoto::class.java, link).setup().get(), id)
    }

    /**
     * PKG is the prefix the notice's simple class name is loaded under.
     */
    private companion object { const val PKG = "com.fenvedor.aViewFromMySeat" }
}
