/*
 * Runs the account screens end to end under Robolectric against the StubApi rule. Each test checks
 * the screens' visible state, the login stored in default shared preferences and what the stub's
 * server reports afterwards. Tests reach activities by clicking menus and buttons, then use next()
 * to take the started intent and build the target from it, so extras pass along as in the app.
 * Network work finishes asynchronously, so tests waitFor a sign of completion before asserting: a
 * re-enabled button, a finishing activity, a toast or a loaded image. Expected values come from
 * the stub directly, through login, member and api.main.
 */
package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    @get:Rule val api = StubApi()
    /**
     * A getter, so each use reads the current test's application. Robolectric gives every test a
     * fresh one, which is why the prefs start empty.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Reads the username, password and sha keys in that order. A missing key reads as "", so a
     * logged-out state is three empty strings.
     */
    private fun saved() = listOf("Username", "Password", "Sha").map { prefs.getString("editTextPref$it", "") }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun text(id: Int) = app.getString(id)

    /** The server's reply to a log-in: message and sha. */
    private fun login(name: String, pw: String) = api.login(name, pw, getUDID(app))

    /** Stores a login as Login.kt does. */
    private fun logIn(name: String, pw: String) = prefs.edit().putString("editTextPrefUsername", name)
        .putString("editTextPrefPassword", pw).putString("editTextPrefSha", login(name, pw).getString("sha")).commit()

    /**
     * member.php answers with an array. Its first row is the member's record, which the profile,
     * email and avatar checks compare against.
     */
    private fun member(name: String) = api.main("member.php", "name=$name").getJSONObject(0)

    /** The activity `from` started last, launched from that intent. */
    private fun <T : Activity> next(from: Activity, screen: KClass<T>): T {
        // nextStartedActivity removes the intent from the shadow's queue, so successive calls see
        // successive starts.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.java.name, intent.component!!.className)
        // Building from the same intent keeps its extras. setup() drives the activity through
        // create, start and resume.
        return Robolectric.buildActivity(screen.java, intent).setup().get()
    }

    /** The app's start: Browse, once its featured photo has loaded. */
    private fun browse(): ActivityController<Browse> {
        // The launcher intent, so Browse is opened as the start screen. A null intent fails at the
        // !! check.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val browse = Robolectric.buildActivity(Browse::class.java, intent).setup()
        // The featured image counts as loaded once its drawable is a BitmapDrawable.
        waitFor { browse.get().findViewById<ImageView>(R.id.featuredImage).drawable is BitmapDrawable }
        return browse
    }

    private fun shows(image: ImageView, path: String) {
        // Decodes the image straight from the stub's host, and sameAs compares pixels. With as?, a
        // drawable that is not a bitmap yields null, so waitFor keeps polling.
        val served = BitmapFactory.decodeStream(URL(api.host + path).openStream())
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.sameAs(served) == true }
    }

    /**
     * The drawer's first header view holds the member's icon and name.
     */
    private fun drawerIcon(a: AppBase) = a.nav!!.getHeaderView(0).findViewById<ImageView>(R.id.drawerIcon)

    /**
     * Only calls setText, with no click. Any text watchers still run, which is what updates the
     * account form's error labels.
     */
    private fun type(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { (id, s) -> a.findViewById<EditText>(id).setText(s) }

    private fun storedMessages() = api.table("messages")

    @Test
    fun logInRejectsAWrongPasswordThenSavesTheLoginAndTheDrawerShowsTheMember() {
        val browse = browse()
        val menu = browse.get().navMenu!!
        // Logged out, the menu offers log in and hides log out.
        assertTrue(menu.findItem(R.id.nav_log_in).isVisible && !menu.findItem(R.id.nav_log_out).isVisible)
        menu.performIdentifierAction(R.id.nav_log_in, 0)
        val login = next(browse.get(), Login::class)
        val button = login.findViewById<View>(R.id.buttonLogin)
        type(login, R.id.fieldName to "seatfan", R.id.fieldPassword to "wrong")
        button.performClick()
        // The button is enabled again once the request has answered, so the toast is only checked
        // after that.
        waitFor { button.isEnabled }
        assertEquals(text(R.string.user_pass_error), toast())
        // A refused log-in stores none of the three values.
        assertEquals(listOf("", "", ""), saved())

        type(login, R.id.fieldPassword to "bleachers1")
        button.performClick()
        waitFor { login.isFinishing }
        assertEquals(text(R.string.welcome_back), toast())
        assertEquals(listOf("seatfan", "bleachers1", login("seatfan", "bleachers1").getString("sha")), saved())

        // Pausing and resuming makes Browse redraw its drawer and menu from the saved login, which
        // the next three checks read.
        browse.pause().resume()
        assertEquals("seatfan", browse.get().nav!!.getHeaderView(0).findViewById<TextView>(R.id.drawerName).text.toString())
        assertTrue(!menu.findItem(R.id.nav_log_in).isVisible && menu.findItem(R.id.nav_log_out).isVisible)
        shows(drawerIcon(browse.get()), member("seatfan").getString("avatar"))
    }

    @Test
    fun silentLogInRenewsTheShaAndLogOutClearsTheLogin() {
        // Username and password are stored without a sha, so starting Browse must log in silently
        // and fill the sha in, which the wait below watches for.
        prefs.edit().putString("editTextPrefUsername", "nightowl").putString("editTextPrefPassword", "encore22").commit()
        val browse = browse().get()
        waitFor { saved()[2] != "" }
        assertEquals(login("nightowl", "encore22").getString("sha"), saved()[2])
        shows(drawerIcon(browse), member("nightowl").getString("avatar"))

        browse.navMenu!!.performIdentifierAction(R.id.nav_log_out, 0)
        val logOut = next(browse, LogOut::class)
        // LogOut has cleared all three values by the time it is set up.
        assertEquals(listOf("", "", ""), saved())
        assertEquals(text(R.string.logged_out_soon), toast())
        // peek leaves the intent queued so next() can still take it. The flags start Browse in a
        // new task with the old one cleared.
        val back = shadowOf(logOut).peekNextStartedActivity()
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, back.flags)
        val again = next(logOut, Browse::class)
        // The relaunched Browse is logged out, so log in shows again.
        assertTrue(again.navMenu!!.findItem(R.id.nav_log_in).isVisible)
        waitFor { again.findViewById<ImageView>(R.id.featuredImage).drawable is BitmapDrawable }
    }

    @Test
    fun createAccountShowsFieldErrorsAndATakenNameThenLogsTheNewMemberIn() {
        val browse = browse().get()
        browse.navMenu!!.performIdentifierAction(R.id.nav_create_profile, 0)
        val create = next(browse, CreateAccount::class)
        // A malformed email and a five-character password show both error labels without any
        // click.
        type(create, R.id.fieldEmail to "not-an-email", R.id.fieldPassword to "short")
        val emailError = create.findViewById<TextView>(R.id.emailErrorMessage)
        val passwordError = create.findViewById<TextView>(R.id.passwordErrorMessage)
        assertEquals(View.VISIBLE, emailError.visibility)
        assertEquals(View.VISIBLE, passwordError.visibility)
        assertEquals("Password must be at least 8 characters.", passwordError.text.toString())

        val button = create.findViewById<View>(R.id.buttonCreateProfile)
        // Valid values hide both labels. The name, an upper-case form of an existing member's, is
        // expected to be refused as taken.
        type(create, R.id.fieldName to "SEATFAN", R.id.fieldEmail to "fan@example.com", R.id.fieldPassword to "upperdeck7")
        assertEquals(View.GONE, emailError.visibility)
        assertEquals(View.GONE, passwordError.visibility)
        button.performClick()
        waitFor { button.isEnabled }
        assertEquals(text(R.string.name_taken), toast())

        type(create, R.id.fieldName to "upperdeck")
        button.performClick()
        // On success the screen finishes, and the new login is saved with the sha the stub gives
        // for it.
        waitFor { create.isFinishing }
        assertEquals(listOf("upperdeck", "upperdeck7", login("upperdeck", "upperdeck7").getString("sha")), saved())
        assertEquals("upperdeck", member("upperdeck").getString("name"))
    }

    @Test
    fun passwordChecksBothFieldsAndTheServerTakesTheNewOne() {
        logIn("rinkside", "puck4ever")
        val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
        settings.findViewById<View>(R.id.butChangePassword).performClick()
        val password = next(settings, Password::class)
        // The first pair does not match and the second matches but is too short. Each gets only a
        // toast, and the screen stays open for the next pair.
        for ((typed, message) in listOf(("longenough1" to "longenough2") to R.string.passwords_dont_match,
            ("short" to "short") to R.string.passwords_must_be_at_least)) {
            type(password, R.id.newPassword to typed.first, R.id.confirmPassword to typed.second)
            password.findViewById<View>(R.id.submit).performClick()
            assertEquals(text(message), toast())
        }
        type(password, R.id.newPassword to "icetime88", R.id.confirmPassword to "icetime88")
        password.findViewById<View>(R.id.submit).performClick()
        waitFor { password.isFinishing }
        assertEquals(text(R.string.password_updated), toast())
        // Only the stored password changes; the same account stays logged in.
        assertEquals("icetime88", saved()[1])
        // The stub's message is "false" for the old password and "true" for the new, showing the
        // server took the change.
        assertEquals("false" to "true", login("rinkside", "puck4ever").getString("message") to login("rinkside", "icetime88").getString("message"))
    }

    @Test
    fun settingsOpenTheirScreensAndLoggedOutDisableTheAccountOnes() {
        logIn("rinkside", "puck4ever")
        val browse = browse().get()
        browse.navMenu!!.performIdentifierAction(R.id.nav_settings, 0)
        val settings = next(browse, Preferences::class)
        val screens = mapOf(R.id.butAvatar to Avatar::class, R.id.butEmail to EmailPreferences::class,
            R.id.butChangePassword to Password::class, R.id.badges to Badges::class, R.id.butContact to Contact::class, R.id.butFaq to Faq::class)
        // Each button's intent is consumed in turn, so no assertion can see another button's
        // screen.
        for ((button, screen) in screens) {
            settings.findViewById<View>(button).performClick()
            assertEquals(screen.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        }

        // Clearing the prefs and building a new Preferences gives the logged-out state.
        prefs.edit().clear().commit()
        val loggedOut = Robolectric.buildActivity(Preferences::class.java).setup().get()
        // Every queued start is consumed, so the null checks below only see what the clicks start.
        while (shadowOf(loggedOut).nextStartedActivity != null) Unit // the notification permission request
        // Account buttons are not clickable when logged out, and even a forced click starts
        // nothing.
        for (button in listOf(R.id.butAvatar, R.id.butEmail, R.id.butChangePassword, R.id.badges)) {
            assertFalse(loggedOut.findViewById<View>(button).isClickable)
            loggedOut.findViewById<View>(button).performClick()
            assertNull(shadowOf(loggedOut).nextStartedActivity)
        }
        loggedOut.findViewById<View>(R.id.butFaq).performClick()
        // Faq still opens when logged out; its title shows the right screen came up.
        assertEquals(text(R.string.faq), next(loggedOut, Faq::class).title.toString())
    }

    @Test
    fun emailSwitchesFollowTheMemberAndEachChangeIsStored() {
        logIn("nightowl", "encore22")
        val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
        settings.findViewById<View>(R.id.butEmail).performClick()
        val email = next(settings, EmailPreferences::class)
        // Member field names mapped to the switch that shows each.
        val switches = mapOf("comments" to R.id.switchComments, "newsletters" to R.id.switchNewsletter,
            "highfives" to R.id.switchHighFive, "nl_baseball" to R.id.switchNewsletterBaseball,
            "nl_basketball" to R.id.switchNewsletterBasketball, "nl_concerts" to R.id.switchNewsletterConcerts,
            "nl_football" to R.id.switchNewsletterFootball, "nl_hockey" to R.id.switchNewsletterHockey,
            "nl_soccer" to R.id.switchNewsletterSoccer, "nl_theater" to R.id.switchNewsletterTheater)
        // True when every switch is checked exactly where the member's field is "on".
        fun matches() = member("nightowl").let { m -> switches.all { (k, id) -> email.findViewById<CompoundButton>(id).isChecked == (m.getString(k) == "on") } }
        // Waits until the client has no running calls and the switches show the member's values,
        // so the clicks below do not race the load.
        waitFor { email.client.dispatcher.runningCallsCount() == 0 && matches() }
        // Runs what is still posted on the main looper, so nothing left from the load lands after
        // the clicks.
        shadowOf(Looper.getMainLooper()).idle()
        // Hockey starts off, so the click below turns it on.
        assertEquals("off", member("nightowl").getString("nl_hockey"))

        email.findViewById<View>(R.id.switchNewsletterHockey).performClick()
        email.findViewById<View>(R.id.switchComments).performClick()
        // Both clicks must reach the server, so the wait is on the member's record rather than the
        // switches.
        waitFor { member("nightowl").let { it.getString("nl_hockey") == "on" && it.getString("comments") == "off" } }
        assertTrue(matches())
    }

    @Test
    fun chosenAvatarIsStoredAndShownInTheDrawer() {
        logIn("seatfan", "bleachers1")
        val settings = Robolectric.buildActivity(Preferences::class.java).setup()
        settings.get().findViewById<View>(R.id.butAvatar).performClick()
        val avatar = next(settings.get(), Avatar::class)
        // The avatar screen first shows the member's current avatar.
        shows(avatar.findViewById(R.id.image), member("seatfan").getString("avatar"))
        avatar.findViewById<View>(R.id.hockey).performClick()
        // Picking an avatar asks for confirmation, and the positive button sends the choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { avatar.isFinishing }
        assertEquals(text(R.string.your_avatar_was_updated), toast())
        assertEquals("/avatar/hockey.png", member("seatfan").getString("avatar"))
        // Pause and resume so the drawer icon is reloaded for the new avatar.
        settings.pause().resume()
        shows(drawerIcon(settings.get()), "/avatar/hockey.png")
    }

    @Test
    fun profileShowsTheMembersCountsAndEachButtonListsItsRows() {
        logIn("seatfan", "bleachers1")
        val browse = browse().get()
        browse.navMenu!!.performIdentifierAction(R.id.nav_profile, 0)
        val profile = next(browse, MyProfile::class)
        val m = member("seatfan")
        shows(profile.findViewById(R.id.image), m.getString("avatar"))
        assertEquals(profile.getString(R.string.member_photo_totals, m.getString("number_of_photos"), m.getString("total_venues")),
            profile.findViewById<TextView>(R.id.photoCount).text.toString())
        assertEquals(profile.getString(R.string.member_high_five_totals, m.getString("total_thanks")),
            profile.findViewById<TextView>(R.id.highFiveCount).text.toString())
        // Each profile button, its list screen and the stub query that should return the same
        // rows. Only my_photos also needs the saved sha and getUDID(app).
        val pages = listOf(
            Triple(R.id.myPhotos, MyPhotos::class, "my_photos.php?name=seatfan&sha=${saved()[2]}&udid=${getUDID(app)}"),
            Triple(R.id.featuredPhotos, MyFeatured::class, "member_featured.php?name=seatfan"),
            Triple(R.id.highFivedPhotos, MyHighFives::class, "member_high_fives.php?name=seatfan"),
            Triple(R.id.favoritePhotos, FavoritePhotos::class, "my_favorite.php?type=photos&name=seatfan"),
            Triple(R.id.favoriteVenues, FavoriteVenues::class, "my_favorite.php?type=venues&name=seatfan"),
            Triple(R.id.favoriteTeams, FavoriteTeams::class, "my_favorite.php?type=teams&name=seatfan"),
            Triple(R.id.favoriteShows, FavoriteShows::class, "my_favorite.php?type=shows&name=seatfan"),
            Triple(R.id.favoriteArtists, FavoriteArtists::class, "my_favorite.php?type=artists&name=seatfan"))
        for ((button, screen, query) in pages) {
            profile.findViewById<View>(button).performClick()
            val list = next(profile, screen)
            // Splitting at "?" gives the script and its query, to ask the stub for the rows
            // directly.
            val rows = query.split("?").let { api.main(it[0], it[1]) }
            val recycler = list.findViewById<RecyclerView>(R.id.myRecyclerView)
            waitFor { recycler.adapter != null }
            // The query is the assertion message, naming which page failed.
            assertEquals(query, rows.length(), recycler.adapter!!.itemCount)
            // The empty-list view shows only when there are no rows, and then carries the
            // no-favorites title.
            assertEquals(query, if (rows.length() == 0) View.VISIBLE else View.GONE, list.findViewById<View>(R.id.emptyList).visibility)
            if (rows.length() == 0) assertEquals(text(R.string.no_favorites_found), list.findViewById<TextView>(R.id.emptyListTitle).text.toString())
        }
    }

    @Test
    fun favouriteButtonsRemoveAndAddAndTheServerListFollows() {
        // Each case is the screen, the extra it is opened with, and an account that already has
        // that item as a favourite.
        val cases = listOf(Triple(Venue::class, "venue" to "Harbor Field", "seatfan"), Triple(Team::class, "team" to "Bayport Gulls", "seatfan"),
            Triple(Show::class, "show" to "The Lantern Keeper", "seatfan"), Triple(Artist::class, "artist" to "Nova Reyes", "nightowl"))
        val passwords = mapOf("seatfan" to "bleachers1", "nightowl" to "encore22")
        for ((screen, extra, name) in cases) {
            logIn(name, passwords.getValue(name))
            // The list type is the extra's key plus "s"; for example, venue gives venues.
            val type = extra.first + "s"
            fun listed() = api.main("my_favorite.php", "type=$type&name=$name").let { rows -> (0 until rows.length()).any { rows.getJSONObject(it).getString("name") == extra.second } }
            val controller = Robolectric.buildActivity(screen.java, Intent(app, screen.java).putExtra(extra.first, extra.second)).setup()
            val button = controller.get().findViewById<TextView>(R.id.favoriteButton)
            // Each item starts favourited, so the first click removes it and the second adds it
            // back, leaving the stub as it began.
            for (was in listOf(true, false)) {
                waitFor { button.text.toString() == text(if (was) R.string.unfavorite else R.string.favorite) }
                button.performClick()
                // The click starts AddFavorite; building it from that intent lets it carry out the
                // change.
                next(controller.get(), AddFavorite::class)
                // The toast follows the server's answer, so once it shows the server has the change.
                waitFor { toast() == text(if (was) R.string.favorite_removed else R.string.favorite_added) }
                assertEquals(!was, listed())
                // Pause and resume so the screen re-reads the favourite state for the next pass.
                controller.pause().resume()
            }
            // After both passes the item is a favourite again.
            waitFor { button.text.toString() == text(R.string.unfavorite) }
        }
    }

    @Test
    fun contactAndReportBugSendTheirMessage() {
        val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
        settings.findViewById<View>(R.id.butContact).performClick()
        // Contact is opened from settings, while ReportBug is built directly.
        val screens = listOf(next(settings, Contact::class), Robolectric.buildActivity(ReportBug::class.java).setup().get())
        for ((i, screen) in screens.withIndex()) {
            // The index numbers the messages so their stored order can be checked.
            type(screen, R.id.comment to "Message $i", R.id.email to "fan@example.com")
            screen.findViewById<View>(R.id.submit).performClick()
            waitFor { screen.isFinishing }
            assertEquals(text(R.string.message_sent), toast())
        }
        val stored = storedMessages()
        assertEquals(listOf("Message 0", "Message 1"), stored.map { it.getString("comment") })
        // Only the second stored message, the one from ReportBug, has an hpass field.
        assertEquals(listOf(false, true), stored.map { it.has("hpass") })
    }
}
