/*
 * Shows the signed-in member's badge page. On creation it fetches the member record and three
 * trophy groups in parallel, then fills in the totals, the visibility switches, three showcase
 * slots and a wrapping grid of earned trophies. The member parse stores memberID, which every
 * later write to change_badge.php sends, and only after that attaches the switch listeners. The
 * trophy parse builds the grid and arms the three slot buttons. The slot tapped last, held in
 * currentTrophy, decides which badge_trophy_N field a tapped grid trophy is written to, and each
 * write runs in its own coroutine that reports failure with a toast.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fenvedor.aViewFromMySeat.databinding.ActivityBadgesBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class Badges : AppBase() {

    /**
     * onCreate reads this right after super.onCreate returns, so it must already be inflated by
     * then or the lateinit read throws.
     */
    lateinit var binding: ActivityBadgesBinding
    /**
     * This stays false in this class, so every trophy request sends show_all_in_group=false.
     */
    private var showAll: Boolean = false
    private var name: String = ""
    private var nameForUrl: String = ""
    /**
     * This is empty until parseMember reads member_id, and every change_badge.php request carries
     * it.
     */
    private var memberID: String = ""
    /**
     * This is the slot, 1 to 3, that the next grid trophy tap fills. onCreateTrophiesListener
     * resets it to 1 and the slot buttons change it.
     */
    private var currentTrophy = 1

    override fun setUpViewBindings() {
        binding = ActivityBadgesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.nav = binding.navView
        navMenu = binding.navView.menu
        this.navDrawerLayout = binding.drawerLayout
        this.customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }

    // This is to deal with the initial onCreate of our activity
    // We set up our UI, deal with our Coroutine constraints and set listeners
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setTitle(R.string.badges)

        // Holds our trophy RecyclerView
        val listOfTrophies = binding.contentMain.listOfTrophies

        // If the user hits the Badges nav then onCreate the activity will initialize...
        lifecycleScope.launch {

            // Progress bar visible
            binding.contentMain.progressBar.visibility = View.VISIBLE
            // Main content for this page gone so nothing shows during initialization
            binding.contentMain.badgesContentParent.visibility = View.GONE

            // Calls to get our major page elements done at the same time; a failed call gives "",
            // which its parse below reports
            val member = async { runCatching { callMemberApi() }.getOrDefault("") }
            val eventTrophy = async { runCatching { callTrophyApi("event") }.getOrDefault("") }
            val venueTrophy = async { runCatching { callTrophyApi("venue") }.getOrDefault("") }
            val specialTrophy = async { runCatching { callTrophyApi("special") }.getOrDefault("") }

            //Await all calls and return strings of the data
            val memberResult = member.await()
            // Awaiting in this order does not change the timing: all four requests are already
            // running, and the block continues once the slowest one finishes.
            val eventTrophyResult = eventTrophy.await()
            val venueTrophyResult = venueTrophy.await()
            val specialTrophyResult = specialTrophy.await()

            // Post the data
            val handler = Handler(applicationContext.mainLooper)
            // lifecycleScope already runs on the main thread, so the post only defers the UI work
            // to the next pass of the main looper.
            handler.post {

                // Populate user data portion of page
                parseMember(memberResult)

                // Populate user trophy data portion of page
                parseTrophies(eventTrophyResult, venueTrophyResult, specialTrophyResult, listOfTrophies)

                // Set progress bar gone and content visible
                binding.contentMain.progressBar.visibility = View.GONE
                // The content is shown once both parses have run, even when one of them failed and
                // showed a toast.
                binding.contentMain.badgesContentParent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each tap records its slot in currentTrophy and moves the focused background to that button
     * alone. Slot 1 starts focused, which matches currentTrophy being set to 1.
     */
    private fun onCreateTrophiesListener() {
        currentTrophy = 1
        binding.contentMain.trophyAdd1.setBackgroundResource(R.drawable.trophy_focused)
        binding.contentMain.trophyAdd1.setOnClickListener {
            currentTrophy = 1
            backgroundResourceReset()
            binding.contentMain.trophyAdd1.setBackgroundResource(R.drawable.trophy_focused)
        }

        binding.contentMain.trophyAdd2.setOnClickListener {
            currentTrophy = 2
            backgroundResourceReset()
            binding.contentMain.trophyAdd2.setBackgroundResource(R.drawable.trophy_focused)
        }

        binding.contentMain.trophyAdd3.setOnClickListener {
            currentTrophy = 3
            backgroundResourceReset()
            binding.contentMain.trophyAdd3.setBackgroundResource(R.drawable.trophy_focused)
        }
    }

    /**
     * This clears the focus from all three buttons so that only the button set afterwards shows as
     * focused.
     */
    private fun backgroundResourceReset() {
        binding.contentMain.trophyAdd1.setBackgroundResource(R.drawable.trophy_inset)
        binding.contentMain.trophyAdd2.setBackgroundResource(R.drawable.trophy_inset)
        binding.contentMain.trophyAdd3.setBackgroundResource(R.drawable.trophy_inset)
    }

    /** A toggle whose request fails is reported instead of crashing the app. */
    private val toggleFailed = CoroutineExceptionHandler { _, _ ->
        runOnUiThread { Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_LONG).show() }
    }

    /**
     * Each switch sends its own badge field with "1" when on and "0" when off, the same values
     * parseMember reads to set the switches. The request runs on the IO dispatcher, and a thrown
     * IOException reaches toggleFailed, which posts a toast through runOnUiThread because the
     * handler is not on the UI thread.
     */
    private fun onCreateToggleListener() {

        binding.contentMain.itemRowPhotosToggle.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO + toggleFailed) {
                val flag = if (isChecked) "1" else "0"
                toggleAPI("badge_photos", flag)
            }
        }

        binding.contentMain.itemRowVenuesToggle.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO + toggleFailed) {
                val flag = if (isChecked) "1" else "0"
                toggleAPI("badge_venues", flag)
            }
        }
        binding.contentMain.itemRowTrophiesToggle.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO + toggleFailed) {
                val flag = if (isChecked) "1" else "0"
                toggleAPI("badge_trophies", flag)
            }
        }
        binding.contentMain.itemRowHighFivesToggle.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO + toggleFailed) {
                val flag = if (isChecked) "1" else "0"
                toggleAPI("badge_thanks", flag)
            }
        }
        binding.contentMain.itemRowMemberSinceToggle.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO + toggleFailed) {
                val flag = if (isChecked) "1" else "0"
                toggleAPI("badge_year", flag)
            }
        }

    }


    /**
     * Builds the change_badge.php query from memberID, the field and its value, and throws
     * IOException on a status outside 2xx. For example, turning the member-since switch off sends
     * field=badge_year&field_val=0.
     */
    internal suspend fun toggleAPI(field: String, field_value: String) {
        //Put together url
        var url = apiHost() + "/ajax/change_badge.php?member_id=${memberID}&field=${field}&field_val=${field_value}"

        // Init OkHttp Client
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // Do API call
        withContext(Dispatchers.IO) {
            // execute blocks its thread until the response arrives, which is why it sits inside
            // the IO context.
            val result = client.newCall(request).execute()

            // CANCEL if no success
            if (!result.isSuccessful) {
                throw IOException("API call failed with status code ${result}")
            }

            // Read the response body
            return@withContext result.body!!.string()
        }
    }

    /**
     * Reads the first entry of avfms.main and fills in the totals, the switches and the slot
     * images. A missing key or malformed JSON, including the empty string a failed request yields,
     * ends in the catch with a toast, and then no switch listeners are attached.
     */
    private fun parseMember(memberResult: String) {
        try {
            val jsonObject = JSONObject(memberResult)
            val mainArray = jsonObject.getJSONObject("avfms").getJSONArray("main")
            val item = mainArray.getJSONObject(0)

            // Members ID
            memberID = item.getString("member_id")

            // Totals
            val numOfPhotos = item.getString("number_of_photos")
            val numOfVenues = item.getString("total_venues")
            val numTotalThanks = item.getString("total_thanks")
            val totalTrophies = item.getString("total_trophies")
            val memberSince = item.getString("member_since")

            binding.contentMain.itemRowPhotos.text = numOfPhotos
            binding.contentMain.itemRowVenues.text = numOfVenues
            binding.contentMain.itemRowHighFives.text = numTotalThanks
            binding.contentMain.itemRowTrophies.text = totalTrophies
            // member_since is passed as the format argument of the member_since string resource.
            binding.contentMain.itemRowMemberSince.text = getString(R.string.member_since, memberSince)

            // Toggles
            val photoBadgeToggle = item.getString("badge_photos")
            val venuesBadgeToggle = item.getString("badge_venues")
            val thanksBadgeToggle = item.getString("badge_thanks")
            val yearBadgeToggle = item.getString("badge_year")
            val trophiesBadgeToggle = item.getString("badge_trophies")

            // A switch is on only for the exact string "1". Any other value, such as "0" or
            // "true", leaves it off.
            binding.contentMain.itemRowPhotosToggle.isChecked = photoBadgeToggle == "1"
            binding.contentMain.itemRowVenuesToggle.isChecked = venuesBadgeToggle == "1"
            binding.contentMain.itemRowHighFivesToggle.isChecked = thanksBadgeToggle == "1"
            binding.contentMain.itemRowMemberSinceToggle.isChecked = yearBadgeToggle == "1"
            binding.contentMain.itemRowTrophiesToggle.isChecked = trophiesBadgeToggle == "1"

            // Trophy
            val trophy1Url = item.getString("badge_trophy_1_url")
            val trophy2Url = item.getString("badge_trophy_2_url")
            val trophy3Url = item.getString("badge_trophy_3_url")

            // An empty URL leaves that slot's button showing whatever it already had.
            trophyImageChanger(trophy1Url, binding.contentMain.trophyAdd1)
            trophyImageChanger(trophy2Url, binding.contentMain.trophyAdd2)
            trophyImageChanger(trophy3Url, binding.contentMain.trophyAdd3)

            // The listeners are attached after the switches are set, so setting them from server
            // data above does not send change requests back.
            onCreateToggleListener()


        } catch (ex: Exception) {
            Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Every "/trophys/" in the path is removed before one is prefixed, so both "/trophys/a.png"
     * and "a.png" become apiHost() + "/trophys/a.png". Picasso shows the placeholder while the
     * image loads and also on failure.
     */
    private fun trophyImageChanger(trophyUrl: String, holder: ImageButton) {
        if (trophyUrl.isEmpty()) {
            return
        } else {
            val trophyBaseURL = apiHost() + "/trophys/${trophyUrl.replace("/trophys/", "")}"
            Picasso.get()
                .load(trophyBaseURL)
                .placeholder(R.drawable.trophy_placeholder)
                .error(R.drawable.trophy_placeholder)
                .into(holder)
        }
    }

    /**
     * Each grid entry holds the id sent as the slot value and the image path passed to
     * trophyImageChanger when the entry is picked. The id "0" marks the clear entry.
     */
    data class TrophyData(val trophyId: String, val rawImagePath: String)

    /**
     * Parses the three group responses in the order event, venue, special, keeping only entries
     * whose has_trophy is the string "true". One bad response sends the whole method to the catch,
     * so no grid is set and the slot buttons stay unarmed.
     */
    private fun parseTrophies(
        eventTrophyResult: String,
        venueTrophyResult: String,
        specialTrophyResult: String,
        recyclerView: RecyclerView
    ) {
        try {
            val trophyJsonResults = listOf(eventTrophyResult, venueTrophyResult, specialTrophyResult)
            val trophyData = mutableListOf<TrophyData>()
            // The clear entry is always the first cell, and its id "0" makes handleTrophyClick
            // empty the selected slot instead of filling it.
            trophyData.add(TrophyData("0", "/trophys/trophy_clear.png"))

            for (trophyJsonResult in trophyJsonResults) {
                val jsonObject = JSONObject(trophyJsonResult)
                val mainArray = jsonObject.getJSONObject("avfms").getJSONArray("main")

                // For example, if event lists 3 trophies with 2 earned, venue lists none and
                // special has 1 earned, trophyData ends with 4 items, with the clear entry first.
                for (i in 0 until mainArray.length()) {
                    val item = mainArray.getJSONObject(i)
                    val hasTrophy = item.getString("has_trophy") == "true"

                    if (hasTrophy) {
                        val image = item.getString("image")
                        val trophyId = item.getString("trophy_id")
                        trophyData.add(TrophyData(trophyId, image))
                    }
                }
            }
            // With wrapping on, the trophies flow into rows that break at the view width, packed
            // from the start of each row.
            val layoutManager = FlexboxLayoutManager(recyclerView.context)
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.justifyContent = JustifyContent.FLEX_START
            recyclerView.layoutManager = layoutManager

            recyclerView.adapter = TrophyAdapter(
                trophyData
            ) { trophyDataItem ->
                handleTrophyClick(trophyDataItem)
            }

            // The slot buttons are armed only after the grid exists, and doing so focuses slot 1
            // and sets currentTrophy back to 1.
            this.onCreateTrophiesListener()

        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_occurred),Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Maps currentTrophy to its badge_trophy_N field, falling back to slot 1 for any other value.
     * The clear entry is handed to clearTrophySlot. Otherwise the slot image changes at once and
     * the server write follows in a coroutine, and if that write fails a toast is shown while the
     * new image stays in place.
     */
    private fun handleTrophyClick(trophyData: TrophyData) {
        val trophySlot = when (currentTrophy) {
            1 -> "badge_trophy_1"
            2 -> "badge_trophy_2"
            3 -> "badge_trophy_3"
            else -> "badge_trophy_1"
        }

        if (trophyData.trophyId == "0") {
            clearTrophySlot(trophySlot)
            return
        }

        val trophyUrl = trophyData.rawImagePath
        when (currentTrophy) {
            1 -> trophyImageChanger(trophyUrl, binding.contentMain.trophyAdd1)
            2 -> trophyImageChanger(trophyUrl, binding.contentMain.trophyAdd2)
            3 -> trophyImageChanger(trophyUrl, binding.contentMain.trophyAdd3)
        }
        // Because the write runs on lifecycleScope, it is cancelled if the activity is destroyed
        // before the write completes.
        lifecycleScope.launch {
            try {
                updateBadgeTrophy(memberID, trophySlot, trophyData.trophyId)
            } catch (e: Exception) {
                Toast.makeText(
                    this@Badges,
                    getString(R.string.error_occurred),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Puts the add icon back on the slot and sends trophy id "0" for that field. An unrecognized
     * field name changes no image but still sends the request.
     */
    private fun clearTrophySlot(field: String) {

        when (field) {
            "badge_trophy_1" -> binding.contentMain.trophyAdd1.setImageResource(R.drawable.trophy_add)
            "badge_trophy_2" -> binding.contentMain.trophyAdd2.setImageResource(R.drawable.trophy_add)
            "badge_trophy_3" -> binding.contentMain.trophyAdd3.setImageResource(R.drawable.trophy_add)
            else -> {}
        }

        // Processes the query with a trophy_id of 0
        lifecycleScope.launch {
            try {
                updateBadgeTrophy(memberID, field, "0")
            } catch (e: Exception) {
                Toast.makeText(
                    this@Badges,
                    getString(R.string.error_occurred),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }


    // Calls in member API for the current user
    internal suspend fun callMemberApi(): String {
        //Put together url
        var url = createApiUrl("member.php", "name=${cleanString(myUsername)}")

        // Init OkHttp Client
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // Do API call
        return withContext(Dispatchers.IO) {
            // On a status outside 2xx a toast is shown before the throw, and the caller's
            // runCatching then turns the exception into "".
            val result = client.newCall(request).execute()

            // CANCEL if no success
            if (!result.isSuccessful) {
                // The block switches to Main because a Toast has to be shown from the UI thread
                // while this code runs on IO.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@Badges,
                        getString(R.string.error_occurred),
                        Toast.LENGTH_LONG
                    ).show()
                }
                throw IOException("API call failed with status code ${result}")
            }

            // Return string result otherwise else
            return@withContext result.body!!.string()
        }
    }

    // Calls in trophy API, Var group is for the trophy group, for example event, venue or special
    internal suspend fun callTrophyApi(group: String): String {
        // For example, the venue group sends group=venue&show_all_in_group=false along with the
        // username.
        val url = createApiUrl("trophies.php", "name=${myUsername}&group=${group}&show_all_in_group=${showAll}")

        // Init OkHttp Client
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // Do API call
        return withContext(Dispatchers.IO) {
            val result = client.newCall(request).execute()

            // CANCEL if no success
            if (!result.isSuccessful) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@Badges,
                        getString(R.string.error_occurred),
                        Toast.LENGTH_LONG
                    ).show()
                }
                throw IOException("API call failed with status code ${result}")
            }

            // Return string result otherwise else
            return@withContext result.body!!.string()
        }
    }

    /**
     * Sends the chosen trophy id for one badge_trophy_N field of the given member, and callers
     * pass "0" to empty a slot. On a status outside 2xx it shows a toast and throws IOException,
     * which the callers catch.
     */
    private suspend fun updateBadgeTrophy(memberId: String, field: String, trophyId: String) {
        //Put together url
        var url = apiHost() + "/ajax/change_badge.php?member_id=${memberId}&field=${field}&field_val=${trophyId}"

        // Init OkHttp Client
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // Do API call
        withContext(Dispatchers.IO) {
            // Only the status is needed here, and isSuccessful reads the status code, which stays
            // available after the body is closed.
            val result = client.newCall(request).execute()
            // Only the status is read, so the body is released at once
            result.close()

            // CANCEL if no success
            if (!result.isSuccessful) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@Badges,
                        getString(R.string.error_occurred),
                        Toast.LENGTH_LONG
                    ).show()
                }
                throw IOException("Failed to update trophy slot with code $result")
            }
        }
    }
}
