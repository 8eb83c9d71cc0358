/*
 * Robolectric tests of how the app starts. They run against a StubApi rule that answers the app's
 * requests, and the tests query that same rule for the values they expect. launch resolves the
 * manifest's launcher intent and builds that activity through its full setup lifecycle, so each
 * test starts where a user would. One test checks Browse's first featured photo and member name,
 * then renders the whole window to a PNG. The other clicks each Browse button in turn and builds
 * the screen that click requested.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule val api = StubApi()

    /** The activity the manifest names as launcher, started as the launcher starts it. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() drives create, start, post-create, resume and visible, so the views are laid out
        // before a test reads them.
        return Robolectric.buildActivity(launcher, intent).setup().get()
    }

    /** The start screen; README's start command runs this test and keeps its picture. */
    @Test
    fun startsOnBrowseWithTheFirstFeaturedPhoto() {
        val browse = launch()
        assertTrue(browse is Browse)
        val first = api.main("featured.php").getJSONObject(0)
        val name = browse.findViewById<TextView>(R.id.userName)
        val image = browse.findViewById<ImageView>(R.id.featuredImage)
        // The expected bitmap is decoded from the stub's URL for the first featured row's image,
        // so the check compares pixels rather than a file name.
        val served = BitmapFactory.decodeStream(URL(api.host + "/photos_featured/" + first.getString("image")).openStream())
        // The image loads asynchronously, so the test waits for the ImageView to hold a bitmap
        // equal to the served one instead of asserting right after setup.
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.sameAs(served) == true }
        assertEquals(first.getString("member"), name.text.toString())
        assertEquals(View.VISIBLE, name.visibility)

        val root = browse.window.decorView
        // The class-level NATIVE graphics mode lets draw put real pixels into this bitmap, which
        // is sized to the laid-out decor view.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // PNG is lossless, so the quality argument of 100 has no effect; the path is relative to
        // the working directory.
        File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun browseButtonsOpenTheirScreens() {
        val browse = launch()
        // featuredImage maps to Featured just like butFeatured, so tapping the photo must open the
        // same list as the button.
        val screens = mapOf(
            R.id.butAroundYou to AroundYou::class, R.id.butFindVenues to FindVenues::class,
            R.id.butFindTeams to FindTeams::class, R.id.butOtherEvents to FindOther::class,
            R.id.butArtists to ArtistList::class, R.id.butShows to ShowList::class,
            R.id.butCities to CityStateList::class, R.id.butColleges to CollegeStateList::class,
            R.id.butRecent to Recent::class, R.id.butFeatured to Featured::class, R.id.featuredImage to Featured::class,
        )
        for ((button, screen) in screens) {
            browse.findViewById<View>(button).performClick()
            // nextStartedActivity removes the intent it returns, so each pass sees only the intent
            // its own click produced.
            val started = shadowOf(browse).nextStartedActivity
            assertEquals(screen.java.name, started.component!!.className)
            @Suppress("UNCHECKED_CAST")
            val opened = Robolectric.buildActivity(screen.java as Class<Activity>, started).setup().get()
            assertTrue(!opened.isFinishing)
        }
    }
}
