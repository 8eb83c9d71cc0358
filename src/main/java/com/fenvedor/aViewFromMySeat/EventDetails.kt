/*
 * Shows one event passed in as a JSON string extra and lets the user ask for email reminders about
 * it from a bottom sheet. onCreate first builds the views and drawer, then parses the "jsonMain"
 * extra; renderText fills the labels and initListeners wires the buttons, switches and email
 * field. Those listeners keep the shared state ticketReminder, photoReminder and myEmail, which
 * apiCall posts as a multipart form. OkHttp answers on a worker thread, so every alert is posted
 * back to the main looper.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenvedor.aViewFromMySeat.databinding.ActivityEventDetailsBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class EventDetails : AppBase() {

    /**
     * Assigned in setUpViewBindings, so that method must run before renderText or any listener
     * touches a view, or the lateinit access throws.
     */
    lateinit var binding: ActivityEventDetailsBinding
    var client = OkHttpClient()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    var json = JSONObject()
    var jsonAll = JSONObject()
    /**
     * Kept as the strings "true" or "false" because apiCall sends them unchanged as form values;
     * the switch listeners overwrite them on each toggle.
     */
    var ticketReminder = "true"
    var photoReminder = "true"
    /**
     * Holds the last text that fully matched the email pattern; it is not cleared when later edits
     * make the field invalid, but the set button is disabled then.
     */
    var myEmail = ""

    override fun setUpViewBindings() {
        binding = ActivityEventDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(toggle)
        // Makes the toolbar icon match the drawer's current open or closed state after the
        // listener is attached.
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setUpViewBindings()
        setUpMainUI()

        // A missing extra makes the !! throw, and malformed JSON makes the constructor throw, so
        // the activity cannot open without a valid "jsonMain" string.
        val jsonObject = JSONObject(intent.getStringExtra("jsonMain")!!)
        renderText(jsonObject)
        initListeners(jsonObject)


    }


    private fun renderText(e: JSONObject) {
        val eventName = e.getString("event_name")
        val venueName = e.getString("venue_name")
        val dateDay = e.getString("date_day")
        val dateMonth = e.getString("date_month")
        val dateTime = e.getString("date_time")

        val curr = e.getString("currency")
        // Only "gbp", in any letter case, maps to the pound sign; every other code, including an
        // empty one, shows a dollar sign.
        var currencyEnc = when (curr.lowercase(Locale.US)) {
            "gbp" -> "£"
            else -> "$"
        }
        val priceMin = e.getString("min_price")
        // The price label appears only when min_price is 1 or more, e.g. "GBP" and "25" give "£25"
        // and "12.50" gives "$12.50", while "0" or "" gives an empty label and the generic button
        // text.
        val priceText = if((priceMin.toDoubleOrNull() ?: 0.0) >= 1) "$currencyEnc${priceMin}" else ""

        binding.contentMain.eventName.text = eventName
        binding.contentMain.venueName.text = venueName
        // With date_day "Sat", date_month "12 Mar" and date_time "19:30" this reads "Sat, 12 Mar
        // at 19:30"; the same text is repeated in the sheet header.
        binding.contentMain.eventDatetime.text = "$dateDay, $dateMonth at $dateTime"
        if(priceText.isNotEmpty()) binding.contentMain.buyTicketsButton.setText(getString(R.string.get_tickets_from, priceText))
        else binding.contentMain.buyTicketsButton.setText(getString(R.string.find_tickets))
        binding.contentMain.sheetEventTitle.text = eventName
        binding.contentMain.sheetEventDatetime.text = "$dateDay, $dateMonth at $dateTime"
    }

    private fun initListeners(e: JSONObject) {

        //Bottomsheet
        val bottomSheet: LinearLayout = findViewById(R.id.bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val screenHeight = resources.displayMetrics.heightPixels
        // Lets the sheet grow to nearly full screen, e.g. a 2000 px tall display gives a 1960 px
        // limit.
        val maxHeightInPixels = (screenHeight * 0.98).toInt()
        bottomSheetBehavior.setMaxHeight(maxHeightInPixels)
        binding.contentMain.cancelButton.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.contentMain.reminderButton.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.contentMain.buyTicketsButton.setOnClickListener {
            // The url key is read only when tapped, so a missing key throws at click time, not
            // when the screen loads.
            val url = e.getString("url")
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
        }
        // The set button starts grey and disabled; only the email watcher below enables it.
        binding.contentMain.tvSet.setTextColor(ContextCompat.getColor(this@EventDetails, R.color.grey))
        binding.contentMain.tvSet.isEnabled = false
        binding.contentMain.tvSet.setOnClickListener {
            // At least one reminder type is required; with both switches off the user gets an
            // alert and no request is sent.
            if(ticketReminder == "false" && photoReminder == "false") showAlert(this@EventDetails, getString(R.string.please_select_a_reminder), null, {}, null, R.string.ok)
            else apiCall(e)
        }
        binding.contentMain.switchToggle1.setOnCheckedChangeListener{ buttonView, isChecked ->
            ticketReminder = if(isChecked) "true" else "false"
        }
        binding.contentMain.switchToggle2.setOnCheckedChangeListener{ buttonView, isChecked ->
            photoReminder = if(isChecked) "true" else "false"
        }
        binding.contentMain.emailTextInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // matches() needs the whole field to be an address, so text with an address plus
                // extra words stays invalid.
                if (Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                    binding.contentMain.tvSet.setTextColor(ContextCompat.getColor(this@EventDetails, android.R.color.holo_blue_dark))
                    binding.contentMain.tvSet.isEnabled = true
                    myEmail = s.toString()
                } else {
                    binding.contentMain.tvSet.setTextColor(ContextCompat.getColor(this@EventDetails, R.color.grey))
                    binding.contentMain.tvSet.isEnabled = false
                }
            }
        })

    }


    /**
     * Reads "event_date" rather than the date parts used by renderText; a missing key throws here
     * on the main thread.
     */
    private fun apiCall(e: JSONObject) {
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("event_name", e.getString("event_name"))
            .addFormDataPart("event_datetime", e.getString("event_date"))
            .addFormDataPart("email", myEmail)
            .addFormDataPart("reminder_ticket", ticketReminder)
            .addFormDataPart("reminder_photo", photoReminder)
            .addFormDataPart("venue", e.getString("venue_name"))
            .build()

        val request = Request.Builder()
            .url(apiHost() + "/ajax/set_reminder.php")
            .post(requestBody)
            .build()

        client.newCall(request).enqueue(object : Callback {
            // Created when the callback object is built, so it is ready before either callback
            // fires off the main thread.
            val mainHandler = Handler(Looper.getMainLooper())

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    showAlert(this@EventDetails, getText(R.string.sorry_error), null, {
                    }, null, R.string.ok)
                }
            }
            override fun onResponse(call: Call, response: Response) {
                var apiResult = false
                try {
                    val responseBody = response.body?.string() ?: throw IOException("Empty response body")
                    // Any body containing the text "success" counts as a success; the HTTP status
                    // code is not checked.
                    apiResult = responseBody.contains("success")
                }catch (e: Exception) {
                    mainHandler.post {
                        showAlert(this@EventDetails, getText(R.string.sorry_error), null, {
                        }, null, R.string.ok)
                    }
                    // Closed here before the early return so the connection is released on the
                    // error path too.
                    response.close()
                    return
                }
                try{
                    if (apiResult) {
                        mainHandler.post {
                            showAlert(this@EventDetails, getString(R.string.reminder_created), getString(R.string.success), {
                                // Runs when the success alert is dismissed: collapses the sheet
                                // and empties the field, which also makes the watcher disable the
                                // button; the switch states and myEmail are kept.
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                binding.contentMain.emailTextInput.editText?.setText("")
                                binding.contentMain.emailTextInput.editText?.clearFocus()
                                binding.contentMain.tvSet.isEnabled = false
                            }, null, R.string.ok)
                        }
                    } else {
                        mainHandler.post {
                            showAlert(this@EventDetails, getText(R.string.sorry_error), null, {
                            }, null, R.string.ok)
                        }
                    }
                }catch(e: Exception) {
                    mainHandler.post {
                        showAlert(this@EventDetails, getText(R.string.sorry_error), null, {
                        }, null, R.string.ok)
                    }
                }
                // Closes the response on the normal path, after the body has been read and the
                // alert posted.
                response.close()
            }
        })
    }
}
