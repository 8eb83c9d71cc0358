/*
 * onCreate fills the screen from intent extras. Only when a username is saved does it then start
 * two requests, whose answers reach showStats and showTrophies on the main thread. extra turns
 * missing values into empty text, and showField hides any empty row, so absent data never shows as
 * a blank label or the word null. callApi unwraps the avfms.main array and hands it to a callback.
 * A failed request, an unexpected body or an error while filling the views leaves that area as the
 * layout set it.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.fenvedor.aViewFromMySeat.databinding.SuccessBinding
import com.squareup.picasso.Picasso

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * The end of an upload, opened by SeatsMoreInfo: the photo and where it was taken, then for a
 * member their totals (member.php) and trophies (trophies.php): one just earned, and the next one
 * in progress.
 */
class Success : AppCompatActivity() {

    private lateinit var binding: SuccessBinding
    private var client = OkHttpClient()
    /**
     * Used in the share link and passed to EditPhoto.
     */
    private var photoId = ""
    private var venue = ""
    private var myUsername = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        photoId = extra("photo_id")
        venue = extra("venue")
        showPhoto()
        showField(binding.venueField, venue)
        // Joins the non-empty parts, e.g. section "101", row "", seat "7" gives "101, 7"
        showField(binding.sectionField, listOf(extra("section"), extra("row"), extra("seat")).filter { it != "" }.joinToString(", "))
        showField(binding.homeField, extra("home"))
        showField(binding.awayField, extra("away"))
        showField(binding.commentField, extra("comment"))

        // Stays hidden until showTrophies finds a trophy not yet earned.
        binding.nextTrophyArea.visibility = View.GONE
        // An empty name means no signed-in account.
        myUsername = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .getString("editTextPrefUsername", "") ?: ""
        if (myUsername == "") {
            // Anonymous photos can't be edited, and there is no progress to show
            binding.yourStatsArea.visibility = View.GONE
            binding.butEdit.visibility = View.GONE
            binding.signupLayout.visibility = View.VISIBLE
        } else {
            // The two requests run at the same time and may answer in either order; each fills
            // only its own views.
            callApi(createApiUrl("member.php", "name=" + cleanString(myUsername), 1)) { showStats(it) }
            callApi(createApiUrl("trophies.php", "name=" + cleanString(myUsername) + "&show_all_in_group=false", 1)) { showTrophies(it) }
        }

        binding.btnSignup.setOnClickListener {
            startActivity(Intent(this, CreateAccount::class.java))
        }
        binding.butShare.setOnClickListener {
            // Builds the photo's page link from its id and the cleaned venue name; if cleanString
            // throws, empty text is shared.
            var myURL = ""
            try { myURL = "https://site.example/photo/${photoId}/${cleanString(venue)}/" } catch (e: Exception) {}
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_TEXT, myURL)
            startActivity(Intent.createChooser(intent, "Share"))
        }
        binding.butEdit.setOnClickListener {
            val intent = Intent(this, EditPhoto::class.java)
            intent.putExtra("photo_id", photoId)
            startActivity(intent)
        }
        binding.uploadAgain.setOnClickListener {
            startActivity(Intent(this, Share::class.java))
            // finish removes this screen so that Back from the new upload does not return here.
            finish()
        }
        binding.returnHome.setOnClickListener {
            val intent = Intent(this, Browse::class.java)
            // CLEAR_TOP closes the activities above an existing Browse in the task instead of
            // stacking another Browse on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    /** A missing extra reaches here as the text "null" (SeatsMoreInfo passes toString()). */
    private fun extra(name: String): String {
        val value = intent.getStringExtra(name)
        // Both null and "null" become "", which showField then hides.
        return if (value == null || value == "null") "" else value
    }

    private fun showField(field: TextView, text: String) {
        field.text = text
        field.visibility = if (text == "") View.GONE else View.VISIBLE
    }

    /** A video shows the frame Upload kept (videobm); a photo is loaded from its file. */
    private fun showPhoto() {
        val path = extra("savedImagePath")
        // For a video, the byte array is decoded into a bitmap; a missing or undecodable array
        // leaves the image view as laid out.
        if (extra("file_type") == "video") {
            val frame = intent.getByteArrayExtra("videobm") ?: return
            BitmapFactory.decodeByteArray(frame, 0, frame.size)?.let { binding.selectedImage.setImageBitmap(it) }
        } else if (path != "") {
            // Picasso loads the file off the main thread and shows the placeholder meanwhile.
            Picasso.get().load(File(path)).placeholder(R.drawable.placeholder).into(binding.selectedImage)
        }
    }

    private fun showStats(jsonMain: JSONArray) {
        // Only the first row is read; an empty array throws here, and the catch in callApi keeps
        // the layout's text.
        val member = jsonMain.getJSONObject(0)
        binding.yourStats1.text = getString(R.string.member_photo_totals,
            member.getString("number_of_photos"), member.getString("total_venues"))
        binding.yourStats2.text = getString(R.string.member_high_five_totals, member.getString("total_thanks"))
        binding.yourStats3.text = getString(R.string.member_since, member.getString("member_since"))
    }

    /**
     * Rows come ordered by threshold: the first newly awarded one is the trophy just earned, the
     * first not yet earned is the next one.
     */
    private fun showTrophies(jsonMain: JSONArray) {
        var earned: JSONObject? = null
        var next: JSONObject? = null
        for (i in 0 until jsonMain.length()) {
            val trophy = jsonMain.getJSONObject(i)
            // For example, with row A (has_trophy "true", new_trophy "true") then row B
            // (has_trophy "false"), earned is A and next is B.
            if (earned == null && trophy.optString("new_trophy") == "true") earned = trophy
            if (next == null && trophy.optString("has_trophy") != "true") next = trophy
        }
        if (earned != null) {
            binding.lastTrophyName.text = earned.getString("name")
            binding.lastTrophyComment.text = earned.getString("comment")
            // The image value is appended to apiHost() to form the address.
            Picasso.get().load(apiHost() + earned.getString("image")).placeholder(R.drawable.trophy_placeholder)
                .into(binding.lastTrophy)
            binding.lastTrophyArea.visibility = View.VISIBLE
        }
        if (next != null) {
            // The numbers arrive as text; a value that is not a number throws, and the catch in
            // callApi ends this method there.
            val photos = next.getString("photos").toInt()
            // Capped at the goal, so progress 12 of 10 photos shows 10/10.
            val progress = minOf(next.getString("progress").toInt(), photos)
            binding.trophyName.text = next.getString("name")
            binding.trophyComment.text = next.getString("comment")
            binding.yourProgress.text = "$progress/$photos"
            // ProgressBar clamps progress to the current max, so max is set first.
            binding.yourProgressBar.max = photos
            binding.yourProgressBar.progress = progress
            Picasso.get().load(apiHost() + next.getString("image")).placeholder(R.drawable.trophy_placeholder)
                .into(binding.nextTrophy)
            binding.nextTrophyArea.visibility = View.VISIBLE
        }
    }

    private fun callApi(apiUrl: String, onRows: (JSONArray) -> Unit) {
        val request = Request.Builder()
                .url(apiUrl)
                .build()
        client.newCall(request).enqueue(object : Callback {
            // Answers are posted to the main looper because onRows changes views.
            var mainHandler = Handler(applicationContext.mainLooper)

            // A network failure changes nothing on screen.
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // The body is read and parsed on OkHttp's thread, and only the resulting array
                    // goes to the main thread.
                    val rows = JSONObject(response.body!!.string()).getJSONObject("avfms").getJSONArray("main")
                    mainHandler.post {
                        try {
                            onRows(rows)
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }
}
