/*
 * Drives the edit screen against the StubApi server rule. A photo owned by the logged-in member is
 * reached through Recent and SinglePhoto, then edited and checked both on the server and on a
 * rebuilt SinglePhoto. It is then deleted, which leads to MyPhotos. A second test covers a form
 * that cannot load while offline and a save the server refuses. Each step uses UploadFlow's
 * helpers, which consume the activities each screen started, so screens must be opened in the
 * order the app opens them.
 */
package com.fenvedor.aViewFromMySeat

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UploadEditTest {
    @get:Rule val api = StubApi()

    @Before @After fun reset() = UploadFlow.reset()

    @Test
    fun myPhotoIsEditedOnTheServerShownAgainThenDeleted() = with(UploadFlow) {
        logIn(api)
        val browse = browse()
        click(browse, R.id.butRecent)
        val recent = next<Recent>(browse)
        val cards = recent.findViewById<RecyclerView>(R.id.myRecyclerView)
        waitFor { cards.childCount > 0 }
        // The adapter position of the first Recent row whose member is seatfan; first throws if
        // the server lists none, so the test depends on that member having a recent photo.
        val mine = (0 until recent.jsonMain.length()).first { recent.jsonMain.getJSONObject(it).getString("member") == "seatfan" }
        val id = recent.jsonMain.getJSONObject(mine).getString("index")
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !!
        // fails if seatfan's photo is below the cards on screen.
        cards.findViewHolderForAdapterPosition(mine)!!.itemView.performClick()
        // The card's intent is kept so that SinglePhoto can be built from it twice: here, and
        // again after the edit to show the server's new values.
        val card = started(recent)
        val photo = Robolectric.buildActivity(SinglePhoto::class.java, card).setup().get()
        waitFor { photo.findViewById<View>(R.id.butEditContainer).visibility == View.VISIBLE }
        click(photo, R.id.butEdit)
        val edit = next<EditPhoto>(photo)
        // The server's row is read before the save, so each field left alone can later be compared
        // one by one.
        val before = api.main("photo.php", "photo_id=$id").getJSONObject(0)
        // EditPhoto fills its form from the server after it opens; the note matching the server's
        // value marks that load as done.
        waitFor { edit.findViewById<TextView>(R.id.note).text.toString() == before.getString("note") }
        // 4.5 checks that a half-star rating survives both the server's string and the RatingBar,
        // and the check after the save shows it is not rounded.
        assertEquals(4.5f, before.getString("rating").toFloat())
        assertEquals(4.5f, edit.findViewById<RatingBar>(R.id.ratingBar).rating)
        edit.findViewById<TextView>(R.id.row).text = "Z"
        edit.findViewById<TextView>(R.id.note).text = "Edited on the phone"
        click(edit, R.id.upload)
        waitFor { edit.isFinishing }
        assertEquals(edit.getString(R.string.photo_updated), ShadowToast.getTextOfLatestToast())
        val after = api.main("photo.php", "photo_id=$id").getJSONObject(0)
        // Fields the form did not touch, which must come back from the server unchanged after the
        // save.
        val kept = listOf("venue", "section", "seat", "home", "photo_type")
        assertEquals(kept.map { before.getString(it) }, kept.map { after.getString(it) })
        assertEquals(listOf("Z", "Edited on the phone"), listOf(after.getString("row"), after.getString("note")))
        assertEquals(4.5f, after.getString("rating").toFloat())

        val again = Robolectric.buildActivity(SinglePhoto::class.java, card).setup().get()
        waitFor { again.findViewById<TextView>(R.id.note).text.toString() == "Edited on the phone" }
        // SinglePhoto joins section, row and seat with ", ", so the edited row Z appears in the
        // middle, as in "<section>, Z, <seat>".
        assertEquals(after.getString("section") + ", Z, " + after.getString("seat"), again.findViewById<TextView>(R.id.section).text.toString())
        click(again, R.id.butEdit)
        val remove = next<EditPhoto>(again)
        waitFor { remove.findViewById<TextView>(R.id.note).text.toString() == "Edited on the phone" }
        click(remove, R.id.delete)
        // Confirms the delete dialog; the app then starts MyPhotos, which next() checks by class.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val myPhotos = next<MyPhotos>(remove)
        // MyPhotos must have loaded at least one row before the absence check means anything, so
        // seatfan needs another photo left after the delete.
        waitFor { myPhotos.jsonMain.length() > 0 }
        // photo.php answers an empty array for the removed id.
        assertEquals(0, api.main("photo.php", "photo_id=$id").length())
        assertTrue((0 until myPhotos.jsonMain.length()).none { myPhotos.jsonMain.getJSONObject(it).getString("index") == id })
    }

    @Test
    fun anEditThatCannotLoadOrIsRefusedIsReportedAndChangesNothing() = with(UploadFlow) {
        logIn(api)
        val id = api.table("photos").first { it.getString("member") == "seatfan" }.getString("photo_id")
        // Opens EditPhoto straight from an intent carrying photo_id, skipping Recent and
        // SinglePhoto; each call builds a fresh activity.
        fun edit() = Robolectric.buildActivity(EditPhoto::class.java, Intent(app, EditPhoto::class.java).putExtra("photo_id", id)).setup().get()
        val error = app.getString(R.string.sorry_error)
        // With the server offline the form cannot load, so EditPhoto shows the error toast and
        // finishes.
        api.offline()
        val unloaded = edit()
        waitFor { unloaded.isFinishing }
        assertEquals(error, ShadowToast.getTextOfLatestToast())

        // The password was changed on another phone: the server refuses the stale key
        api.online()
        // Clearing the toasts keeps the offline error from satisfying the later wait for the same
        // message.
        ShadowToast.reset()
        // commit writes the preference before returning, so the changed password is in place
        // before the next EditPhoto is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("editTextPrefPassword", "changed-elsewhere").commit()
        val refused = edit()
        val before = api.main("photo.php", "photo_id=$id").getJSONObject(0)
        // The form still loads with the changed password; only the save is refused.
        waitFor { refused.findViewById<TextView>(R.id.note).text.toString() == before.getString("note") }
        refused.findViewById<TextView>(R.id.note).text = "Not sent"
        click(refused, R.id.upload)
        waitFor { ShadowToast.getTextOfLatestToast() == error }
        // A refused save keeps EditPhoto open and leaves the server's note as it was.
        assertFalse(refused.isFinishing)
        assertEquals(before.getString("note"), api.main("photo.php", "photo_id=$id").getJSONObject(0).getString("note"))
    }
}
