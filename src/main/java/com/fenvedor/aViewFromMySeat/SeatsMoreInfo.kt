/*
 * Collects optional multiple-choice details about an uploaded seat photo, sends the ticked
 * question ids to the server, and then returns to the Success screen. Each time the screen resumes
 * it does three things: it asks the server whether a new trophy was earned, reloads the upload
 * details from the launching Intent, and rebuilds the checkbox list from the question ids chosen
 * for the photo type. Pressing Done copies the selected ids into idsOfSelectedQs before the
 * network call reads them. A successful response is posted back to the main thread, where
 * closeThis forwards every stored field to Success.
 */
package com.fenvedor.aViewFromMySeat

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.SeatsMoreInfoBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class SeatsMoreInfo : AppCompatActivity() {
    /**
     * Replaced by showQuestions on every resume; getCheckedBoxes reads this adapter's copy of the
     * questions and assumes it has already been set.
     */
    private var questionAdapter: MyCustomAdapter? = null
    var mFirebaseAnalytics: FirebaseAnalytics? = null

    // Variables passed in from previous screens
    private var photoType = ""
    private var photoId = ""
    private var savedImagePath = ""
    private var fileType = ""
    /**
     * Raw bytes passed through from the previous screen unchanged and handed on to Success; it
     * stays null when the extra is absent.
     */
    var videobm: ByteArray? = null
    private var venue = ""
    private var section = ""
    private var row = ""
    private var seat = ""
    private var home = ""
    private var away = ""
    private var comment = ""
    /**
     * Filled from shared preferences in applyTrophies; an empty value means no trophy check is
     * made.
     */
    var myUsername: String? = ""

    // Temp arrays for checkbox question IDs
    private var idsOfSelectedQs = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SeatsMoreInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    } // END onCreate()

    /**
     * Work is done here rather than in onCreate, so returning to the screen reloads the extras and
     * rebuilds the list, and any earlier ticks are lost. The Done listener is also set again each
     * time, replacing the previous one.
     */
    override fun onResume() {
        super.onResume()
        applyTrophies()

        if (intent.extras != null) {
            try {
                // getStringExtra returns null for a missing key, and Kotlin's toString on null
                // gives the text "null", so the field holds that word instead of staying empty.
                photoType = intent.getStringExtra("photo_type").toString()
            } catch (ignored: Exception) {
            }
            try {
                photoId = intent.getStringExtra("photo_id").toString()
            } catch (ignored: Exception) {
            }
            try {
                savedImagePath = intent.getStringExtra("savedImagePath").toString()
            } catch (ignored: Exception) {
            }
            try {
                fileType = intent.getStringExtra("file_type").toString()
            } catch (ignored: Exception) {
            }
            try {
                // The !! throws when the extra is missing; the catch then leaves the previous
                // value (initially null) in place.
                videobm = intent.getByteArrayExtra("videobm")!!
            } catch (ignored: Exception) {
            }
            // All seven reads share one try, so a failure at any one of them leaves the fields
            // after it unchanged.
            try {
                venue = intent.getStringExtra("venue").toString()
                section = intent.getStringExtra("section").toString()
                row = intent.getStringExtra("row").toString()
                seat = intent.getStringExtra("seat").toString()
                home = intent.getStringExtra("home").toString()
                away = intent.getStringExtra("away").toString()
                comment = intent.getStringExtra("comment").toString()
            } catch (ignored: Exception) {
            }
        }

        showQuestions(getSportsIDs(photoType))
        binding.buttonDone.setOnClickListener { addInfo() }
    }

    // Get IDs for more info questions available based on Photo Type
    private fun getSportsIDs(type: String): Array<String> {
        // Matching ignores case, so "Softball" selects the baseball array. Some types share one
        // array: racing and motorcycle racing use racing, softball uses baseball, and rodeo uses
        // other. Any unlisted value, including the text "null" from a missing extra, falls through
        // to other, so a non-null array is always returned.
        return when {
            type.equals("australian football", ignoreCase = true) -> {
                resources.getStringArray(R.array.australian_football)
            }

            type.equals("baseball", ignoreCase = true) -> {
                resources.getStringArray(R.array.baseball)
            }

            type.equals("basketball", ignoreCase = true) -> {
                resources.getStringArray(R.array.basketball)
            }

            type.equals("boxing", ignoreCase = true) -> {
                resources.getStringArray(R.array.boxing)
            }

            type.equals("comedy", ignoreCase = true) -> {
                resources.getStringArray(R.array.comedy)
            }

            type.equals("concert", ignoreCase = true) -> {
                resources.getStringArray(R.array.concert)
            }

            type.equals("cricket", ignoreCase = true) -> {
                resources.getStringArray(R.array.cricket)
            }

            type.equals("esports", ignoreCase = true) -> {
                resources.getStringArray(R.array.esports)
            }

            type.equals("football", ignoreCase = true) -> {
                resources.getStringArray(R.array.football)
            }

            type.equals("gaelic football", ignoreCase = true) -> {
                resources.getStringArray(R.array.gaelic_football)
            }

            type.equals("handball", ignoreCase = true) -> {
                resources.getStringArray(R.array.handball)
            }

            type.equals("hockey", ignoreCase = true) -> {
                resources.getStringArray(R.array.hockey)
            }

            type.equals("hurling", ignoreCase = true) -> {
                resources.getStringArray(R.array.hurling)
            }

            type.equals("lacrosse", ignoreCase = true) -> {
                resources.getStringArray(R.array.lacrosse)
            }

            type.equals("monster trucks", ignoreCase = true) -> {
                resources.getStringArray(R.array.monster_trucks)
            }

            type.equals("motorcycle racing", ignoreCase = true) -> {
                resources.getStringArray(R.array.racing)
            }

            type.equals("racing", ignoreCase = true) -> {
                resources.getStringArray(R.array.racing)
            }

            type.equals("rodeo", ignoreCase = true) -> {
                resources.getStringArray(R.array.other)
            }

            type.equals("roller derby", ignoreCase = true) -> {
                resources.getStringArray(R.array.roller_derby)
            }

            type.equals("rugby", ignoreCase = true) -> {
                resources.getStringArray(R.array.rugby)
            }

            type.equals("show on ice", ignoreCase = true) -> {
                resources.getStringArray(R.array.show_on_ice)
            }

            type.equals("soccer", ignoreCase = true) -> {
                resources.getStringArray(R.array.soccer)
            }

            type.equals("softball", ignoreCase = true) -> {
                resources.getStringArray(R.array.baseball)
            }

            type.equals("tennis", ignoreCase = true) -> {
                resources.getStringArray(R.array.tennis)
            }

            type.equals("theater", ignoreCase = true) -> {
                resources.getStringArray(R.array.theater)
            }

            type.equals("mixed martial arts", ignoreCase = true) -> {
                resources.getStringArray(R.array.mixed_martial_arts)
            }

            type.equals("wrestling", ignoreCase = true) -> {
                resources.getStringArray(R.array.wrestling)
            }

            else -> {
                resources.getStringArray(R.array.other)
            }
        }
    } // END getSportsIDs

    /**
     * The null guard is never hit with the current caller, because getSportsIDs always returns an
     * array; when it is hit, the existing list stays on screen.
     */
    private fun showQuestions(questionIds: Array<String>?) {
        // Fill list with questions
        val questionList = ArrayList<MoreInfoQuestions>()
        if (questionIds != null) {
            for (questionId in questionIds) {
                // Each resource entry is a bare id that gets the prefix "Q", so an entry "12" is
                // looked up under the name "Q12". An entry with no matching name throws here and
                // stops the rebuild.
                val question = MoreInfoQuestions.valueOf("Q$questionId")
                // Clearing the flag makes the new list start with every box unticked, whatever was
                // chosen before.
                question.isSelected = false
                questionList.add(question)
            }
            // set results in ListView
            if (questionAdapter == null) {
                questionAdapter = MyCustomAdapter(this, R.layout.seats_more_info, questionList)
                binding.listView1.adapter = questionAdapter
            } else {
                // The old adapter is emptied before the new one takes over, so the ListView never
                // keeps rows from the previous question set.
                questionAdapter!!.clear()
                questionAdapter = MyCustomAdapter(this, R.layout.seats_more_info, questionList)
                binding.listView1.adapter = questionAdapter
            }
        }
    } // END showQuestions

    /**
     * Each row is a single CheckBox. A click writes the checked state straight into that row's
     * question object, and getCheckedBoxes later reads those flags back.
     */
    private inner class MyCustomAdapter(
        context: Context, textViewResourceId: Int, questionList: ArrayList<MoreInfoQuestions>
    ) : ArrayAdapter<MoreInfoQuestions>(context, textViewResourceId, questionList) {
        /**
         * In the init block the constructor parameter shadows this property, so init copies the
         * passed list into it. getView and getCheckedBoxes use this copy.
         */
        var questionList = ArrayList<MoreInfoQuestions>()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: Container
            // New rows are inflated once and their CheckBox is cached in a Container held in the
            // row's tag. Recycled rows reuse the cached CheckBox instead of searching the layout
            // again.
            if (convertView == null) {
                val vi = getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                convertView = vi.inflate(R.layout.seats_more_info_check, null)
                holder = Container()
                holder.question = convertView?.findViewById(R.id.checkBox1) as CheckBox
                convertView.tag = holder
                // The listener is attached only when a row is created, yet it reads the question
                // from the CheckBox tag. Because that tag is reset on every bind, a recycled row
                // updates whichever question it shows now.
                holder.question.setOnClickListener { v ->
                    val cb = v as CheckBox
                    val question = cb.tag as MoreInfoQuestions
                    question.isSelected = cb.isChecked
                }
            } else {
                holder = convertView.tag as Container
            }
            val question = questionList[position]
            // The checked state is restored from the model on every bind, so a scrolled-away row
            // shows the right tick when it returns.
            holder.question.text = getString(question.question())
            holder.question.isChecked = question.isSelected
            holder.question.tag = question
            return convertView
        }

        init {
            this.questionList.addAll(questionList)
        }

        private inner class Container {
            lateinit var question: CheckBox
        }
    }

    // Upload structured data to upload_mobile_part3.php
    private fun uploadStructuredData() {
        // The list is inserted in its toString form, so ids 3 and 7 become data_ids=[3, 7]; with
        // nothing ticked it becomes data_ids=[].
        val urlString = "photo_id=$photoId&data_ids=$idsOfSelectedQs"
        // Upload request
        val url = apiHost() + "/upload_mobile_part3.php?$urlString"
        val request = Request.Builder().url(url).build()
        val client = OkHttpClient()

        // OkHttp runs this callback on a background thread. A failure does nothing, so the user
        // stays on this screen. Any response, whatever its status, closes the body and moves on.
        client.newCall(request).enqueue(object : Callback {
            // Built from the main looper so that closeThis runs on the UI thread.
            var mainHandler = Handler(applicationContext.mainLooper)
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {
                response.close()
                // Post to the main thread so the Activity isn't started from a background thread
                mainHandler.post { closeThis() }
            }
        })
    } // END uploadStructuredData

    // Ask the server to apply trophies. If a new one was earned, show a notification
    private fun applyTrophies() {
        // Lookup username from SharedPreferences
        myUsername = PreferenceManager.getDefaultSharedPreferences(
            applicationContext
        ).getString("editTextPrefUsername", "")
        // The comparison ignores case, but with an empty string that makes no difference; it just
        // skips the request when no username is stored.
        if (!myUsername.equals("", ignoreCase = true)) {
            try {
                val urlString = "member_name=" + cleanString(myUsername.toString())
                val url = apiHost() + "/ajax/apply_trophies.php?$urlString"
                val request = Request.Builder().url(url).build()
                val client = OkHttpClient()

                // Call the php script to Apply trophies
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            var strResponse = response.body?.string()
                            if (strResponse != null) {
                                // removeSurrounding strips the text only when both the leading "("
                                // and the trailing ");" are present. For example,
                                // ([{"new_trophy_id":5,...}]); becomes [{"new_trophy_id":5,...}].
                                // The literal reply null means no new trophy.
                                strResponse = strResponse.trim().removeSurrounding("(", ");")
                                if (strResponse != "null") {
                                    // Only the first object is used, even if the array holds more
                                    // than one.
                                    val obj = JSONArray(strResponse).getJSONObject(0)

                                    // Repackages the server fields under shorter keys in a
                                    // one-element array, which is passed to Trophy as the "json"
                                    // extra. progress receives the same value as photos, and
                                    // has_trophy is stored as the string "true". Any missing key
                                    // throws and is swallowed below, so no notification appears.
                                    val jsonArray = JSONArray()
                                    val jsonObject = JSONObject()

                                    jsonObject.put("trophy_id", obj.getInt("new_trophy_id"))
                                    jsonObject.put("name", obj.getString("new_trophy_name"))
                                    jsonObject.put("photos", obj.getString("new_trophy_photos"))
                                    jsonObject.put("progress", obj.getString("new_trophy_photos"))
                                    jsonObject.put("comment", obj.getString("new_trophy_comment"))
                                    jsonObject.put("image", obj.getString("new_trophy_image"))
                                    jsonObject.put("has_trophy", "true")

                                    jsonArray.put(jsonObject)

                                    showTrophyNotification(jsonArray)
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                })
            } catch (ignored: Exception) {
            }
        }
    } // END applyTrophies

    /**
     * If the notification permission is not granted, the method returns early and the earned
     * trophy is shown nowhere on this screen.
     */
    private fun showTrophyNotification(intentArray: JSONArray) {
        // Check notification permission first
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission not granted, can't show notification
            return;
        }

        // Intent to open Trophy activity
        val intent = Intent(this, Trophy::class.java).apply {
            // position 0 points at the single trophy placed in the array by applyTrophies.
            putExtra("json", intentArray.toString())
            putExtra("position", 0)
            putExtra("new_trophy", true)
        }

        // PendingIntent for notification tap
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // On Android 8 and later, the trophy_notifications channel must already exist, or the
        // system drops this notification.
        val builder = NotificationCompat.Builder(this, "trophy_notifications")
            .setSmallIcon(R.drawable.ic_avatar)
            .setContentTitle("New Trophy Earned!")
            .setContentText("Congratulations! You just unlocked a new trophy in A View From My Seat.")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(this)) {
            // The fixed id 1 means a newer trophy notification replaces an older one that has not
            // been dismissed.
            notify(1, builder.build())
        }
    }

    // Go back to Success screen
    fun closeThis() {
        // Every stored field is sent back, including any literal "null" strings picked up in
        // onResume, so Success gets the same details this screen received.
        val intent = Intent(this, Success::class.java)
        intent.putExtra("photo_id", photoId)
        intent.putExtra("savedImagePath", savedImagePath)
        intent.putExtra("photo_type", photoType)
        intent.putExtra("file_type", fileType)
        intent.putExtra("venue", venue)
        intent.putExtra("section", section)
        intent.putExtra("row", row)
        intent.putExtra("seat", seat)
        intent.putExtra("home", home)
        intent.putExtra("away", away)
        intent.putExtra("comment", comment)
        intent.putExtra("videobm", videobm)
        // If a Success activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
        // activities above it, this one included, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    } // END closeThis()

    //When Done button is clicked
    private fun addInfo() {
        // The order matters: the upload builds its URL from idsOfSelectedQs, so the selection has
        // to be gathered first.
        getCheckedBoxes()
        uploadStructuredData()
    } // END addInfo()

    private fun getCheckedBoxes() {
        // The !! relies on onResume having already built the adapter, which happens before the
        // Done listener exists.
        val questionList = questionAdapter!!.questionList
        // Gathered afresh on each press, so a second Done sends only what is checked now
        idsOfSelectedQs.clear()

        for (i in questionList.indices) {
            val question = questionList[i]
            if (question.isSelected) {
                idsOfSelectedQs.add(question.id())
            }
        }
    } // END getCheckedBoxes()

    /**
     * The binding is assigned in onCreate, so any access before that throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SeatsMoreInfoBinding
}
