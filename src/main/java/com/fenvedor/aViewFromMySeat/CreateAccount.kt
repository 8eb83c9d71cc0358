/*
 * Runs the account-creation screen: it sets up the navigation drawer and toolbar, checks the email
 * and password fields as the user types, and posts the details to the server's add-member
 * endpoint. The lateinit binding must be set by setUpViewBindings before any other code here reads
 * it. createNewProfile copies the fields into the name, email, password and newsletter properties,
 * disables the submit button and sends the request on OkHttp's worker thread. Every callback path
 * then returns to the main thread through allFinished, which re-enables the button and reports the
 * result; on success the credentials and the server's sha are also saved in default shared
 * preferences.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityCreateAccountBinding
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * allFinished notifies complete
 */
class CreateAccount : AppBase() {

    // see activity_create_account.xml
    private lateinit var binding: ActivityCreateAccountBinding
    /**
     * One client for the life of the activity; each submit enqueues a new call on it.
     */
    private var client: OkHttpClient = OkHttpClient()

    // user info to save with account on web site
    private var name: String = ""
    /**
     * Set by createNewProfile just before the request and read again in the response callback, so
     * the saved values are the ones that were sent.
     */
    private var email: String = ""
    private var password: String = ""
    /**
     * The default is replaced by the switch state on every submit.
     */
    private var newsletter: Boolean = true

    /**
     * Inflate the layout to get access to its views
     */
    override fun setUpViewBindings() {
        // Assigns the lateinit binding; any access to binding before this line throws.
        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // set up nav menu and nav view
        nav = binding.navView
        // nav, navMenu and navDrawerLayout are inherited properties, and they are assigned before
        // customizeDrawerHeader runs.
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    /**
     * Inflated layout is now being used, so attach listeners for UI items
     */
    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        // set up the drawer toggle
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )

        // set drawer listener
        binding.drawerLayout.addDrawerListener(toggle)
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState()

        // this activity handles navigation item selection
        binding.navView.setNavigationItemSelectedListener(this)
    }

    private fun isValidEmail(email: String): Boolean {
        // Empty input fails at once; otherwise the whole string must match the Android email
        // pattern, so surrounding spaces make it invalid.
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Returns null for an acceptable password, otherwise a message. Forbidden sequences are
     * checked before length, so "a--b" gets the "--" message and not the length message.
     */
    private fun validatePassword(password: String): String? {
        var errorMessage: String? = null

        // Regular expression for forbidden character sequences
        val regex = "-{2}|\\.{4}|\\|{2}|/\\*|\\*/|@{2}".toRegex()
        val matches = regex.findAll(password)

        // Every match is visited and each one replaces the previous message, so the message names
        // the last sequence found: "x--y@@z" reports "@@".
        for (match in matches) {
            errorMessage = when (match.value) {
                "--" -> "Password must not contain “--”"
                "...." -> "Password must not contain “....”"
                "||" -> "Password must not contain “||”"
                "/*" -> "Password must not contain “/*”"
                "*/" -> "Password must not contain “*/”"
                "@@" -> "Password must not contain “@@”"
                else -> null
            }
        }

        if (errorMessage != null) return errorMessage

        // Reached only when no forbidden sequence matched: "abc" gets the length message, while
        // "abcdefgh" returns null.
        if (password.length < 8) {
            errorMessage = "Password must be at least 8 characters."
        }

        return errorMessage
    }

    /**
     * Where it all begins...
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.create_profile)

        // google analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // text field colors for validity check visual feedback
        val originalColorStateList = binding.contentMain.fieldEmail.backgroundTintList
        // Blue tint marks the field being edited, and the original tint is restored only when
        // focus leaves a valid field.
        val blue = "#3F51B5" // BLUE
        val blueColorStateList = ColorStateList.valueOf(Color.parseColor(blue))
        val redColorStateList = ColorStateList.valueOf(Color.RED)

        // Button to create new user profile
        binding.contentMain.buttonCreateProfile.setOnClickListener { createNewProfile() }

        // link to Login screen
        binding.contentMain.buttonLogin.setOnClickListener {
            val intent = Intent(this, Login::class.java)
            startActivity(intent)
        }

        // link to legal notice URL
        binding.contentMain.legalNotice.setOnClickListener {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse( "https://stadiumphotos.example/legal/")
            )
            startActivity(browserIntent)
        }

        // Allow virtual keyboard to create profile to submit (for soft keyboard Done)
        binding.contentMain.fieldPassword.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // Pressing Done on the soft keyboard in the password field submits the same way
                // the button does, and returning true consumes the action.
                EditorInfo.IME_ACTION_DONE -> {
                    createNewProfile()
                    true
                }
                else -> false
            }
        }

        // hide email error message
        binding.contentMain.emailErrorMessage.visibility = View.GONE

        // Gaining focus tints the field blue. Losing focus with a valid email hides the message
        // and restores the original tint; an invalid email shows the message in red and keeps the
        // blue tint.
        binding.contentMain.fieldEmail.setOnFocusChangeListener { _, hasFocus ->
            val email: String = binding.contentMain.fieldEmail.text.toString()

            if (hasFocus) {
                // Apply the desired color as a tint to the EditText background
                binding.contentMain.fieldEmail.backgroundTintList = blueColorStateList
                binding.contentMain.emailErrorMessage.setTextColor(Color.BLUE)
            } else {
                if (isValidEmail(email)) {
                    binding.contentMain.emailErrorMessage.visibility = View.GONE
                    binding.contentMain.fieldEmail.backgroundTintList = originalColorStateList
                } else {
                    binding.contentMain.emailErrorMessage.visibility = View.VISIBLE
                    binding.contentMain.emailErrorMessage.setTextColor(Color.RED)
                }
            }
        }

        // Runs on every keystroke and is the only place the email message text is set, since the
        // focus listener only changes visibility and colour.
        binding.contentMain.fieldEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val email = s.toString()
                val isValid = isValidEmail(email)
                if (isValid) {
                    binding.contentMain.emailErrorMessage.visibility = View.GONE
                } else {
                    binding.contentMain.emailErrorMessage.text = "Please enter a valid email address."
                    binding.contentMain.emailErrorMessage.setTextColor(Color.BLUE)
                    binding.contentMain.emailErrorMessage.visibility = View.VISIBLE
                }
                // Applied whether or not the text is valid, so typing always shows the editing
                // tint.
                binding.contentMain.fieldEmail.backgroundTintList = blueColorStateList
            }
        })

        // Stays hidden until one of the password listeners below finds a problem.
        binding.contentMain.passwordErrorMessage.visibility = View.GONE

        binding.contentMain.fieldPassword.setOnFocusChangeListener { _, hasFocus ->
            val password: String = binding.contentMain.fieldPassword.text.toString()
            if (hasFocus) {
                binding.contentMain.fieldPassword.backgroundTintList = blueColorStateList
                binding.contentMain.passwordErrorMessage.setTextColor(Color.BLUE)
            } else {
                // The text shown is the specific message from validatePassword, in red once the
                // user leaves the field.
                val errorMessage = validatePassword(password)
                if (errorMessage != null) {
                    binding.contentMain.passwordErrorMessage.text = errorMessage
                    binding.contentMain.passwordErrorMessage.visibility = View.VISIBLE
                    binding.contentMain.passwordErrorMessage.setTextColor(Color.RED)
                } else {
                    binding.contentMain.passwordErrorMessage.visibility = View.GONE
                    binding.contentMain.fieldPassword.backgroundTintList = originalColorStateList
                }
            }
        }

        // Works like the email watcher, but shows validatePassword's specific message in blue
        // while typing. Red appears only after focus leaves.
        binding.contentMain.fieldPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val password = s.toString()
                val errorMessage = validatePassword(password)
                if (errorMessage != null) {
                    binding.contentMain.passwordErrorMessage.text = errorMessage
                    binding.contentMain.passwordErrorMessage.setTextColor(Color.BLUE)
                    binding.contentMain.passwordErrorMessage.visibility = View.VISIBLE
                } else {
                    binding.contentMain.passwordErrorMessage.visibility = View.GONE
                }
                binding.contentMain.fieldPassword.backgroundTintList = blueColorStateList
            }
        })

    }

    /**
     * Collects field values save locally if successful
     * 'Connects' to add_member_mobile.php
     * The whole enchilada
     */
    private fun createNewProfile() {
        // If getUDID throws, the exception is ignored and the signup request is still sent.
        var udid: String = ""
        try {
            udid = getUDID(applicationContext)
        } catch (exception: Exception) {
        }

        // field values
        name = binding.contentMain.fieldName.text.toString()
        email = binding.contentMain.fieldEmail.text.toString()
        password = binding.contentMain.fieldPassword.text.toString()
        newsletter = binding.contentMain.newsletterSwitch.isChecked

        // url to add the new member; the password goes in the POST body, not the URL
        val url = (apiHost() + "/add_member_mobile.php").toHttpUrl().newBuilder()
            .addQueryParameter("name", name)
            .addQueryParameter("email", email)
            .addQueryParameter("signup", "android")
            .addQueryParameter("udid", udid)
            .addQueryParameter("newsletter", newsletter.toString())
            .addQueryParameter("format", "json")
            .build()
        // The password goes as a form-encoded body field, while every other value is a query
        // parameter on the URL.
        val request: Request = Request.Builder().url(url).post(FormBody.Builder().add("password", password).build()).build()
        // Stays disabled until allFinished runs, which blocks a second submit while this call is
        // pending. Every callback path ends in allFinished.
        binding.contentMain.buttonCreateProfile.isEnabled = false

        // enqueue runs the call asynchronously, and its callbacks arrive on an OkHttp worker
        // thread, so all UI work is posted through mainHandler.
        client.newCall(request).enqueue(object : okhttp3.Callback {

            // required for interacting with UI on main thread from OkHttp worker thread
            var mainHandler: Handler = Handler(applicationContext.mainLooper)

            // Connection errors and timeouts map to "false", which allFinished shows as the
            // generic error toast.
            override fun onFailure(call: Call, e: IOException) {
                // call allFinished() on main UI thread from worker thread
                mainHandler.post(Runnable {
                    allFinished("false")
                })
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                try {
                    // Expects a JSON object with an "avfms" object holding "message" and "sha"
                    // strings. A missing body, invalid JSON or a missing key throws and lands in
                    // the catch below as "false". Because sha is read before message is checked, a
                    // failure reply without sha is also reported as "false" instead of its
                    // message.
                    val text: String = response.body!!.string().trim()
                    val jsonObject = JSONObject(text)
                    val json: JSONObject = jsonObject.getJSONObject("avfms")
                    val result: String = json.getString("message")
                    val sha: String = json.getString("sha")

                    // Exact, case-sensitive comparison here, while allFinished lowercases its
                    // input.
                    if (result == "true") {
                        // store name, password, sha locally
                        val sharedPref: SharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        // apply writes to disk in the background, and the in-memory values are
                        // updated immediately.
                        val editor = sharedPref.edit()
                        editor.putString("editTextPrefUsername", name)
                        editor.putString("editTextPrefPassword", password)
                        editor.putString("editTextPrefSha", sha)
                        editor.apply()

                        // call allFinished() on main UI thread from worker thread
                        mainHandler.post(Runnable {
                            allFinished("true")
                        })
                    } else {
                        // call allFinished() on main UI thread from worker thread,
                        // passing the server message
                        mainHandler.post(Runnable {
                            // The server message is passed through unchanged: "taken" becomes the
                            // name-taken toast, and any other text is shown as it is.
                            allFinished(result)
                        })
                    }
                } catch (exception: Exception) {
                    // call allFinished() on main UI thread from worker thread
                    mainHandler.post(Runnable {
                        allFinished("false")
                    })
                }
            }
        })
    }

    /**
     * Shows the custom toast layout near the bottom of the screen
     */
    private fun showCustomToast() {
        val inflater = layoutInflater
        // Inflated with no parent because the toast, not a view group, hosts the layout.
        val layout = inflater.inflate(R.layout.custom_toast, null)

        val toast = Toast(this)
        toast.duration = Toast.LENGTH_LONG
        // Places the toast at the bottom of the screen, raised 100 pixels from the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 100) // Adjust the Y offset (the third parameter)
        toast.view = layout
        toast.show()
    }

    /**
     * Display create profile response in a toast and close this activity on success
     * @param msg String param
     */
    fun allFinished(msg: String) {
        // Runs on the main thread for every outcome, so the button is always re-enabled, even just
        // before finish.
        binding.contentMain.buttonCreateProfile.isEnabled = true
        // Lowercasing with Locale.US keeps the match independent of the device locale, so "TRUE"
        // or "Taken" still map to their cases. Only success shows the custom toast and closes the
        // activity.
        if (msg.lowercase(Locale.US) == "true") {
            showCustomToast()
            finish()
        } else if (msg.lowercase(Locale.US) == "false") {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
        } else if (msg.lowercase(Locale.US) == "taken") {
            Toast.makeText(this, R.string.name_taken, Toast.LENGTH_LONG).show()
        } else {
            // Any other server text is shown as it is.
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        }
    }
}
