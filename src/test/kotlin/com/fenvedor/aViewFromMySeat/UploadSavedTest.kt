/*
 * Tests the saved-for-later path. A form saved on the phone goes into the Room table, SavedPhotos
 * lists it from there, and SingleSavedPhoto shows and uploads it. Deleting the last one empties
 * the table and closes the list. Rows are either written by Upload's Save button or inserted
 * straight through pictureDao. openSaved reaches SavedPhotos through Browse and Share, as the app
 * does.
 */
package com.fenvedor.aViewFromMySeat

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadSavedTest {
    @get:Rule val api = StubApi()

    @Before @After fun reset() = UploadFlow.reset()

    /**
     * Counts rows on the IO dispatcher inside runBlocking, since Room by default refuses queries
     * on the main thread that Robolectric runs the test on.
     */
    private fun savedCount() = runBlocking(Dispatchers.IO) { MyDatabase.getInstance(UploadFlow.app).pictureDao().getPictureCount() }

    /** Share's saved-for-later button, enabled once Share has counted the saved photos. */
    private fun openSaved() = with(UploadFlow) {
        val browse = browse()
        click(browse, R.id.fab)
        val share = next<Share>(browse)
        waitFor { share.findViewById<View>(R.id.goToSavedForLater).isEnabled }
        click(share, R.id.goToSavedForLater)
        // Returns the controller, not the activity, so a test can later drive SavedPhotos through
        // pause and resume.
        Robolectric.buildActivity(SavedPhotos::class.java, started(share)).setup()
    }

    @Test
    fun photoSavedForLaterIsListedThenUploadedFromSingleSavedPhoto() = with(UploadFlow) {
        logIn(api)
        val image = photo()
        val upload = fromGallery(browse(), image)
        // fill sets section R1, row F, seat 7, the home and away teams, the note and four stars,
        // which are the values checked below.
        fill(upload, R.id.sportHockey, "Pinecrest Varsity Arena", "R1")
        // Save keeps the photo on the phone; Upload then toasts success and finishes.
        click(upload, R.id.save)
        waitFor { upload.isFinishing }
        assertEquals(upload.getString(R.string.success), ShadowToast.getTextOfLatestToast())

        val saved = openSaved().get()
        val rows = saved.findViewById<RecyclerView>(R.id.myRecyclerView)
        waitFor { rows.childCount > 0 }
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("Pinecrest Varsity Arena", rows.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        // The row's description joins section, row and seat: R1, F and 7 give "R1, F, 7".
        assertEquals("R1, F, 7", rows.getChildAt(0).findViewById<TextView>(R.id.description).text.toString())
        rows.getChildAt(0).performClick()
        val single = next<SingleSavedPhoto>(saved)
        val b = single.binding
        // Every field saved from the form is read back from the Room row into SingleSavedPhoto, in
        // the same order fill wrote them.
        assertEquals(listOf("Pinecrest Varsity Arena", "R1", "F", "7", "Bayport Breakers", "Visitors", "Low rim view"),
            listOf(b.venue, b.section, b.row, b.seat, b.home, b.away, b.note).map { it.text.toString() })
        assertEquals(single.getString(R.string.hockey), b.selectedSport.text.toString())
        assertEquals(4f, b.ratingBar.rating)

        click(single, R.id.upload)
        // Upload from SingleSavedPhoto goes to SeatsMoreInfo with the new photo_id in its extras.
        val questions = started(single)
        assertEquals(SeatsMoreInfo::class.java.name, questions.component!!.className)
        val photo = api.main("photo.php", "photo_id=" + questions.getStringExtra("photo_id")).getJSONObject(0)
        val fields = listOf("member", "venue", "section", "row", "seat", "home", "away", "note", "rating", "photo_type")
        // The rating is stored as "4" on the server while the RatingBar held 4f; photo_type comes
        // from the hockey sport button.
        assertEquals(listOf("seatfan", "Pinecrest Varsity Arena", "R1", "F", "7", "Bayport Breakers", "Visitors", "Low rim view", "4", "hockey"),
            fields.map { photo.getString(it) })
        // The image file on the server holds exactly the JPEG bytes photo() made, so the saved
        // copy was sent unchanged.
        assertArrayEquals(image, URL(api.host + "/wallpaper/" + photo.getString("image")).readBytes())
        // A successful upload removes the saved row, leaving the table empty.
        assertEquals(0, savedCount())
    }

    @Test
    fun savedVideoWhoseFileIsGoneIsStillListed() = with(UploadFlow) {
        runBlocking(Dispatchers.IO) {
            // The path names a file that is never written, so the list must still show a saved
            // video whose file is missing.
            MyDatabase.getInstance(app).pictureDao().insertPicture(PictureEntity(image = File(app.filesDir, "gone.mp4").path, venue = "Harbor Field",
                section = "101", row = "", seat = "", photo_type = "baseball", home = "", away = "", note = ByteArray(0), rating = "0", file_type = "video"))
        }
        val rows = openSaved().get().findViewById<RecyclerView>(R.id.myRecyclerView)
        waitFor { rows.childCount > 0 }
        assertEquals("Harbor Field", rows.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun savedPhotoIsDeletedOnConfirmAndTheEmptyListCloses() = with(UploadFlow) {
        // Unlike the video test, this one writes a real JPEG at the saved path.
        val file = File(app.filesDir, "saved.jpg").apply { writeBytes(photo()) }
        runBlocking(Dispatchers.IO) {
            MyDatabase.getInstance(app).pictureDao().insertPicture(PictureEntity(image = file.path, venue = "Harbor Field", section = "101",
                row = "", seat = "", photo_type = "baseball", home = "", away = "", note = "Sunny".toByteArray(), rating = "0", file_type = "image"))
        }
        val list = openSaved()
        val rows = list.get().findViewById<RecyclerView>(R.id.myRecyclerView)
        waitFor { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val single = next<SingleSavedPhoto>(list.get())
        click(single, R.id.delete)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(single.getString(R.string.delete_saved_photo), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the confirm button posted to the main looper, before the finishing and
        // count checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(single.isFinishing)
        assertEquals(0, savedCount())

        // Pausing and resuming SavedPhotos, as returning to it would, makes it look at the now
        // empty table; it toasts and finishes instead of showing an empty list.
        list.pause().resume()
        assertEquals(single.getString(R.string.no_more_saved_photos), ShadowToast.getTextOfLatestToast())
        assertTrue(list.get().isFinishing)
    }
}
