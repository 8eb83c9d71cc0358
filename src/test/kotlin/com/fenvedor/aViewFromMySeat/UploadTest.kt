/*
 * Holds the shared upload steps and the main upload tests. UploadFlow drives real activities under
 * Robolectric: each step builds the screen the previous one started, reading started intents off
 * the shadow queue in order. Steps must therefore run in the same order the app opens its screens.
 * The tests compare what the screens show with what the StubApi rule answers to the same query.
 * They cover choosing a sport and venue, sending a gallery photo, camera photo or video, and
 * answering the seat questions. They then follow the result to the success screen, Recent, the
 * venue's photos and a trophy notification.
 */
package com.fenvedor.aViewFromMySeat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.media.CamcorderProfile
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Adapter
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL

/** The upload screens' steps, as the app runs them from Browse (shared by the Upload* tests). */
object UploadFlow {
    /**
     * A getter, so each test gets the application Robolectric made for it rather than one held
     * from an earlier test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** Static state Robolectric keeps between tests: FileProvider's cached folders, the Room database. */
    fun reset() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Sets MyDatabase's static INSTANCE to null, so the next getInstance call does not hand
        // back the database object from an earlier test.
        MyDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Logged in as Login leaves it: name, password and the server's token. */
    fun logIn(api: StubApi) {
        // Logs in through the api rule to get the token the server issued; the same name and
        // password are stored beside it, so the screens send values the server knows.
        val sha = api.login("seatfan", "bleachers1").getString("sha")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("editTextPrefUsername", "seatfan")
            .putString("editTextPrefPassword", "bleachers1").putString("editTextPrefSha", sha).commit()
    }

    /** A JPEG the test makes, as the phone's gallery or camera would hold it. */
    fun photo(): ByteArray = ByteArrayOutputStream().also {
        // A 16 by 12 all-blue bitmap compressed at quality 90; tests compare the uploaded file
        // byte for byte with this array, not with the bitmap.
        Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    fun browse(): Browse = Robolectric.buildActivity(Browse::class.java).setup().get()

    /**
     * performClick runs the view's click listener directly, with no touch or layout step.
     */
    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** The activity the app started last, past the system's permission requests that each AppBase screen makes. */
    fun started(from: Activity): Intent {
        // nextStartedActivity removes each intent from the shadow's queue, so every call consumes
        // one start: two calls in a row return two different screens, and a start never read stays
        // queued for the next call.
        var intent: Intent? = null
        waitFor {
            // Permission requests are skipped in the loop; if only requests were queued, intent
            // ends up null and waitFor tries again.
            do intent = shadowOf(from).nextStartedActivity while (intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS)
            intent != null
        }
        return intent!!
    }

    /** Launches the activity that the previous screen started, checking its class. */
    inline fun <reified T : Activity> next(from: Activity): T {
        val intent = started(from)
        assertEquals(T::class.java.name, intent.component!!.className)
        // setup takes the new activity through create, start and resume with the intent the
        // previous screen built, so extras such as photo_id reach it.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * The adapter's items as strings, for comparing suggestion lists with the names the server
     * gives.
     */
    fun items(a: Adapter) = (0 until a.count).map { a.getItem(it).toString() }

    /**
     * The name field of each row, in the server's order.
     */
    fun names(rows: JSONArray) = (0 until rows.length()).map { rows.getJSONObject(it).getString("name") }

    /** Share's gallery button opens the form; the phone's picker answers with the photo. */
    fun fromGallery(browse: Browse, bytes: ByteArray): Upload {
        click(browse, R.id.fab)
        val share = next<Share>(browse)
        click(share, R.id.goToGallery)
        val upload = next<Upload>(share)
        // Upload asks for a picture as soon as it opens; the ACTION_GET_CONTENT check shows that
        // the gallery route was taken.
        val pick = started(upload)
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val uri = Uri.parse("content://media/external/images/media/42")
        // The content resolver now answers this URI with the test's bytes, as the gallery's
        // provider would.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        // Feeds the picker's answer back to Upload as a successful result carrying the URI.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        // The form is filled only after Upload has set savedImagePath from the picked image.
        waitFor { upload.savedImagePath != null }
        return upload
    }

    /** Picks the sport and fills the form once the server's venue and section suggestions are in. */
    fun fill(upload: Upload, sport: Int, venue: String, section: String) {
        val b = upload.binding
        click(upload, sport)
        waitFor { b.venue.adapter.count > 0 }
        b.venue.setText(venue)
        b.section.setText(section)
        // Setting the section makes the section box load suggestions for this venue and text;
        // later checks of that adapter see the server's answer.
        waitFor { b.section.adapter.count > 0 }
        b.row.setText("F")
        b.seat.setText("7")
        b.home.setText("Bayport Breakers")
        b.away.setText("Visitors")
        b.note.setText("Low rim view")
        // Four stars, which the server stores as the string "4".
        b.ratingBar.rating = 4f
    }

    /** Sends the form; the seat questions open once the server has answered with the photo's id. */
    fun send(upload: Upload): SeatsMoreInfo {
        click(upload, R.id.upload)
        // The return type fixes next's class, so this asserts that SeatsMoreInfo was the screen
        // started.
        return next(upload)
    }

    /** The photo as the stub server keeps it (upload_mobile_part3's answers are in no reply). */
    fun stored(api: StubApi, id: String) = api.table("photos").first { it.getString("photo_id") == id }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest {
    @get:Rule val api = StubApi()

    @Before @After fun reset() = UploadFlow.reset()

    @Test
    fun shareOpensFromFabDrawerAndToolbarWarnsLoggedOutAndCountsSavedPhotos() = with(UploadFlow) {
        // Two saved rows are inserted before Browse opens, so Share's count should read 2.
        val dao = MyDatabase.getInstance(app).pictureDao()
        runBlocking(Dispatchers.IO) {
            repeat(2) { dao.insertPicture(PictureEntity(image = "", venue = "Harbor Field", section = "101", row = "A", seat = "1",
                photo_type = "baseball", home = "", away = "", note = ByteArray(0), rating = "0", file_type = "image")) }
        }
        val browse = browse()
        click(browse, R.id.fab)
        // The drawer's camera item and the toolbar's camera action are the other two ways to open
        // Share.
        browse.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_camera, 0)
        browse.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_camera, 0)
        // Each next reads one started intent in order (fab, drawer, then toolbar), and only the
        // third Share is kept.
        next<Share>(browse)
        next<Share>(browse)
        val share = next<Share>(browse)
        // No logIn here, so Share shows its logged-out warning.
        assertEquals(View.VISIBLE, share.findViewById<View>(R.id.uploadWarning).visibility)
        val count = share.findViewById<TextView>(R.id.savedPhotoCount)
        waitFor { count.visibility == View.VISIBLE }
        assertEquals("2", count.text.toString())
        assertEquals(true, share.findViewById<View>(R.id.goToSavedForLater).isEnabled)
        click(share, R.id.logIn)
        // started reads the intent without launching Login, so the same Share can be clicked again
        // for CreateAccount.
        assertEquals(Login::class.java.name, started(share).component!!.className)
        click(share, R.id.createProfile)
        assertEquals(CreateAccount::class.java.name, started(share).component!!.className)
    }

    @Test
    fun galleryPhotoIsSentAnsweredAndShownOnSuccessRecentAndItsVenue() = with(UploadFlow) {
        logIn(api)
        val image = photo()
        val upload = fromGallery(browse(), image)
        // Upload already has venue suggestions before any sport is picked or text typed.
        waitFor { upload.binding.venue.adapter.count > 0 }
        val sunvale = names(api.main("autocomplete.php", "set=venues&term=Sunvale"))
        upload.binding.venue.setText("Sunvale")
        // Typing Sunvale must make the adapter list exactly the server's names for that term, in
        // the same order.
        waitFor { items(upload.binding.venue.adapter) == sunvale }
        fill(upload, R.id.sportConcert, "Sunvale Bowl", "P")
        // fill typed P into the section, so the section box must offer the same names that
        // autocomplete_venue_sections.php suggests for Sunvale Bowl and P.
        val suggested = JSONObject(api.get("autocomplete_venue_sections.php", "venue=Sunvale+Bowl&section_search=P"))
        assertEquals(names(suggested.getJSONArray("suggestions")), items(upload.binding.section.adapter))
        // Only now is the section changed to Pit, so the stored section is Pit, not the P used for
        // suggestions.
        upload.binding.section.setText("Pit")
        val questions = send(upload)

        val id = questions.intent.getStringExtra("photo_id")!!
        val photo = api.main("photo.php", "photo_id=$id").getJSONObject(0)
        val fields = listOf("member", "venue", "section", "row", "seat", "home", "away", "note", "rating", "photo_type")
        // The rating "4" comes from the four stars fill set, and photo_type concert comes from the
        // concert sport button.
        assertEquals(listOf("seatfan", "Sunvale Bowl", "Pit", "F", "7", "Bayport Breakers", "Visitors", "Low rim view", "4", "concert"),
            fields.map { photo.getString(it) })
        assertArrayEquals(image, URL(api.host + "/wallpaper/" + photo.getString("image")).readBytes())

        val list = questions.findViewById<ListView>(R.id.listView1)
        // The questions come from the concert array because the concert sport was chosen, with one
        // row per entry.
        val ids = questions.resources.getStringArray(R.array.concert)
        assertEquals(ids.size, list.adapter.count)
        // getChildAt only has rows once the list has laid out its children.
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<CheckBox>(R.id.checkBox1).performClick()
        api.offline()
        click(questions, R.id.buttonDone) // fails: the questions stay, and Done is pressed again with one more checked
        api.online()
        // The first box stays checked after the failed Done, so checking this second box makes two
        // answers.
        list.getChildAt(1).findViewById<CheckBox>(R.id.checkBox1).performClick()
        click(questions, R.id.buttonDone)
        val success = next<Success>(questions)
        // The answers are stored as a JSON array of the checked entries in list order, here
        // [ids[0],ids[1]], so the answer checked before the failed Done is kept.
        assertEquals("[${ids[0]},${ids[1]}]", stored(api, id).getJSONArray("data_ids").toString())
        assertEquals("Sunvale Bowl", success.findViewById<TextView>(R.id.venueField).text.toString())
        // Section, row and seat are joined with ", ": Pit, F and 7 give "Pit, F, 7".
        assertEquals("Pit, F, 7", success.findViewById<TextView>(R.id.sectionField).text.toString())
        val stats = success.findViewById<TextView>(R.id.yourStats1)
        // Both the trophy area and the totals text must be filled in before they are compared.
        waitFor { success.findViewById<View>(R.id.nextTrophyArea).visibility == View.VISIBLE && stats.text.isNotEmpty() }
        val member = api.main("member.php", "name=seatfan").getJSONObject(0)
        // member_photo_totals is filled with the member's photo count and venue count as the
        // server reports them after this upload.
        assertEquals(success.getString(R.string.member_photo_totals, member.getString("number_of_photos"), member.getString("total_venues")),
            stats.text.toString())
        val trophies = api.main("trophies.php", "name=seatfan&show_all_in_group=false")
        // The next trophy is the first one in the server's order that seatfan does not hold yet.
        val next = (0 until trophies.length()).map { trophies.getJSONObject(it) }.first { it.getString("has_trophy") != "true" }
        assertEquals(next.getString("name"), success.findViewById<TextView>(R.id.trophyName).text.toString())
        // Progress reads progress/photos, so 3 of 5 would show "3/5".
        assertEquals(next.getString("progress") + "/" + next.getString("photos"), success.findViewById<TextView>(R.id.yourProgress).text.toString())

        click(success, R.id.returnHome)
        val home = next<Browse>(success)
        click(home, R.id.butRecent)
        val recent = next<Recent>(home)
        val cards = recent.findViewById<RecyclerView>(R.id.myRecyclerView)
        waitFor { cards.childCount > 0 }
        // The photo just sent must be Recent's first row.
        assertEquals(id, recent.jsonMain.getJSONObject(0).getString("index"))
        cards.getChildAt(0).performClick()
        val single = next<SinglePhoto>(recent)
        click(single, R.id.venue)
        val venue = next<Venue>(single)
        click(venue, R.id.recentPhotos)
        val atVenue = next<VenueRecentPhotos>(venue)
        waitFor { atVenue.jsonMain.length() > 0 }
        // The venue's recent photos must also start with the new photo.
        assertEquals(id, atVenue.jsonMain.getJSONObject(0).getString("index"))
    }

    @Test
    fun cameraPhotoIsSent() = with(UploadFlow) {
        // No logIn here, so the server files the photo under anonymous.
        val browse = browse()
        click(browse, R.id.fab)
        val share = next<Share>(browse)
        click(share, R.id.goToCamera)
        val upload = next<Upload>(share)
        val shot = started(upload)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // Upload hands the camera an output URI to write to.
        val out = shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val image = photo()
        // Writes the shot in MySeats under the app's external files folder, named by the URI's
        // last segment, which is where Upload reads it back.
        java.io.File(upload.getExternalFilesDir(null), "MySeats/" + out.lastPathSegment).writeBytes(image)
        // A null data intent, as a camera returns when it wrote to EXTRA_OUTPUT.
        shadowOf(upload).receiveResult(shot, Activity.RESULT_OK, null)
        fill(upload, R.id.sportBaseball, "Harbor Field", "10")
        val id = send(upload).intent.getStringExtra("photo_id")
        val photo = api.main("photo.php", "photo_id=$id").getJSONObject(0)
        assertEquals("anonymous", photo.getString("member"))
        assertArrayEquals(image, URL(api.host + "/wallpaper/" + photo.getString("image")).readBytes())
    }

    @Test
    fun videoIsRecordedThroughVideoRecorder2AndSent() = with(UploadFlow) {
        // Gives Robolectric's camera shadows a camera 0 and a QUALITY_480P profile for it, so the
        // recorder finds both.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
            ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P, 2, 2, 3072000, 30, 720, 480, 3, 96000, 44100, 2))
        val browse = browse()
        click(browse, R.id.fab)
        val share = next<Share>(browse)
        click(share, R.id.goToVideo)
        // Share's video button opens Upload, which in turn starts VideoRecorder2; next checks each
        // by class.
        val recorder = next<VideoRecorder2>(next<Upload>(share))
        // VideoRecorder2 hands recording to the system's video capture with its own output URI.
        val capture = started(recorder)
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        val out = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val clip = "a recorded clip".toByteArray()
        // The clip bytes are served at that URI, as the capture app would leave them.
        shadowOf(app.contentResolver).registerInputStream(out, ByteArrayInputStream(clip))
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, Intent().setData(out))
        // After the capture returns, VideoRecorder2 starts Upload again.
        val upload = next<Upload>(recorder)
        // use is 3 on this Upload; 0 would mean the extra was missing.
        assertEquals(3, upload.intent.getIntExtra("use", 0))
        waitFor { upload.savedImagePath != null }
        fill(upload, R.id.sportBasketball, "Bayport Arena", "3")
        val questions = send(upload)
        // The questions screen is told the upload was a video.
        assertEquals("video", questions.intent.getStringExtra("file_type"))
        val id = questions.intent.getStringExtra("photo_id")
        // The server names the video after the photo id, so id 17 would give 17.mp4, and it serves
        // the exact clip bytes under /videos.
        assertEquals("$id.mp4", api.main("photo.php", "photo_id=$id").getJSONObject(0).getString("video"))
        assertArrayEquals(clip, URL(api.host + "/videos/$id.mp4").readBytes())
    }

    @Test
    fun trophyEarnedByAnUploadIsNotifiedOnItsChannelAndOpensTrophy() = with(UploadFlow) {
        logIn(api)
        val browse = browse()
        // Browse asks for a permission first; the test reads that request straight off the queue,
        // which started() would otherwise skip.
        val ask = shadowOf(browse).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.action)
        // Granting the permission in the shadow app and answering the request with
        // PERMISSION_GRANTED lets the app post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(browse).receiveResult(ask, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        val upload = fromGallery(browse, photo())
        fill(upload, R.id.sportBasketball, "Bayport Arena", "3")
        send(upload)

        val manager = app.getSystemService(NotificationManager::class.java)
        // The notification may arrive after send returns, so the test waits for it.
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        // single fails if the app posted more than one notification.
        val notification = shadowOf(manager).allNotifications.single()
        // The channel the notification names must exist and be trophy_notifications.
        assertEquals("trophy_notifications", manager.getNotificationChannel(notification.channelId)?.id)
        val trophies = api.main("trophies.php", "name=seatfan&show_all_in_group=false")
        // Exactly one trophy is flagged new_trophy after this upload.
        val earned = (0 until trophies.length()).map { trophies.getJSONObject(it) }.single { it.getString("new_trophy") == "true" }
        // The notification's PendingIntent keeps the Intent it wraps; building Trophy from it is
        // what tapping the notification would open.
        val trophy = Robolectric.buildActivity(Trophy::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        assertEquals(earned.getString("name"), trophy.supportActionBar!!.title)
        assertEquals(View.VISIBLE, trophy.findViewById<View>(R.id.congrats_trophy).visibility)
        // An earned trophy shows photos over photos, as in 10/10.
        assertEquals(earned.getString("photos") + "/" + earned.getString("photos"), trophy.findViewById<TextView>(R.id.yourProgress).text.toString())
    }
}
