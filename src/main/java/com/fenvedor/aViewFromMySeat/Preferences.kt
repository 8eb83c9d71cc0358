/*
 * Builds the settings screen. setUpViewBindings inflates the layout and has to run before
 * setUpMainUI and setUpPage, because both read the lateinit binding. setUpMainUI wires the
 * toolbar, the share button and the navigation drawer. setUpPage reads the stored username from
 * default shared preferences and uses it either to show a login prompt or to enable the avatar,
 * email, password and badges buttons. The other buttons work regardless of login, opening help,
 * contact or share screens or the app's store listing, with a web listing as fallback.
 */
package com.fenvedor.aViewFromMySeat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Menu
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.fenvedor.aViewFromMySeat.databinding.ActivityPreferencesBinding

class Preferences : AppBase() {

    /**
     * Assigned only in setUpViewBindings; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPreferencesBinding

    override fun setUpViewBindings () {
        binding = ActivityPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stores the drawer view, its menu and its layout in inherited properties for later use.
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        // Opens the Share screen, then takes the drawer menu reference again from the same
        // navigation view.
        binding.contentMain.fab.setOnClickListener {
            val intent = Intent(this, Share::class.java)
            startActivity(intent)
            navMenu = binding.navView.menu
        }

        // setup navigation drawer (from left to right corner) including previous icon and enabling click
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open,
            R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        // Aligns the toolbar icon with the drawer's current state, for example when the activity
        // is recreated with the drawer already open.
        toggle.syncState()
        // Drawer item taps are delivered to this activity, so it has to implement the navigation
        // listener through AppBase.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpPage() {
        super.setUpPage()
        title = getText(R.string.settings)

        // Check if user is logged in
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // A missing key yields the empty default, so the non-null assertion holds; the checks
        // below treat an empty username as logged out.
        val username = prefs.getString("editTextPrefUsername","")!!
        myUsername = username

        // Display creation or login buttons if user is not logged in
        if (myUsername == "") {
            binding.contentMain.logInWarning.visibility = View.VISIBLE
            binding.contentMain.logInWarning.setOnClickListener { startActivity(Intent(this, Login::class.java)) }
        } else {
            binding.contentMain.logInWarning.visibility = View.GONE
        }

        // save/upload avatar button
        if(myUsername == "") {
            // When logged out, the button is greyed out and gets no click listener, so taps do
            // nothing; the email, password and badges buttons follow the same pattern.
            binding.contentMain.butAvatar.isClickable = false
            binding.contentMain.butAvatar.setBackgroundColor(resources.getColor(R.color.colorDisabeled, null))
            binding.contentMain.butAvatar.setTextColor(resources.getColor(R.color.colorOnDisabeled, null))
        } else {
            binding.contentMain.butAvatar.isClickable = true
            binding.contentMain.butAvatar.setOnClickListener {
                val intent = Intent(this, Avatar::class.java)
                startActivity(intent)
            }
        }

        // update email button
        if(myUsername == "") {
            binding.contentMain.butEmail.isClickable = false
            binding.contentMain.butEmail.setBackgroundColor(resources.getColor(R.color.colorDisabeled, null))
            binding.contentMain.butEmail.setTextColor(resources.getColor(R.color.colorOnDisabeled, null))
        } else {
            binding.contentMain.butEmail.isClickable = true
            binding.contentMain.butEmail.setOnClickListener {
                val intent = Intent(this, EmailPreferences::class.java)
                startActivity(intent)
            }
        }

        // update password button
        if(myUsername == "") {
            binding.contentMain.butChangePassword.isClickable = false
            binding.contentMain.butChangePassword.setBackgroundColor(resources.getColor(R.color.colorDisabeled, null))
            binding.contentMain.butChangePassword.setTextColor(resources.getColor(R.color.colorOnDisabeled, null))
        } else {
            binding.contentMain.butChangePassword.isClickable = true
            binding.contentMain.butChangePassword.setOnClickListener {
                val intent = Intent(this, Password::class.java)
                startActivity(intent)
            }
        }

        // badges button
        if(myUsername == "") {
            binding.contentMain.badges.isClickable = false
            binding.contentMain.badges.setBackgroundColor(resources.getColor(R.color.colorDisabeled, null))
            binding.contentMain.badges.setTextColor(resources.getColor(R.color.colorOnDisabeled, null))
        } else {
            binding.contentMain.badges.isClickable = true
            binding.contentMain.badges.setOnClickListener {
                val intent = Intent(this, Badges::class.java)
                startActivity(intent)
            }
        }

        binding.contentMain.butFaq.setOnClickListener {
            val intent = Intent(this, Faq::class.java)
            startActivity(intent)
        }

        binding.contentMain.butTellFriend.setOnClickListener {
            val tellFriendIntent = Intent(Intent.ACTION_SEND)
            // The plain text type lets any app that accepts text offer to handle the share.
            tellFriendIntent.type = "text/plain"
            tellFriendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            val text = "https://stadiumphotos.example/"
            tellFriendIntent.putExtra(Intent.EXTRA_TEXT, text)
            // The chooser shows the app picker every time, with the given title, instead of
            // reusing a default app.
            startActivity(Intent.createChooser(tellFriendIntent, "Tell a friend"))
        }

        binding.contentMain.butRateApp.setOnClickListener {
            val uri = Uri.parse("market://details?id=" + applicationContext.packageName)
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task rather than on top of this one.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(myAppLinkToMarket)
            }
            catch (e: ActivityNotFoundException) {
                // Reached when no installed app handles the market scheme; the same listing is
                // then opened through an https link.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationContext.packageName)))
            }
        }

        binding.contentMain.butContact.setOnClickListener {
            val intent = Intent(this, Contact::class.java)
            startActivity(intent)
        }

        binding.contentMain.butUpdates.setOnClickListener {
            Log.d("avfms","hey")
            redirectToAppStore()
        }
    }

    private fun redirectToAppStore() {
        val appPackage = packageName
        val uriCall = Uri.parse("market://details?id=$appPackage")
        val goToMarket = Intent(Intent.ACTION_VIEW, uriCall)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            val uriCallAlternate = Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
            startActivity(Intent(Intent.ACTION_VIEW, uriCallAlternate))
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true without inflating anything leaves the options menu empty, so the toolbar
        // gets no overflow items.
        return true
    }

}
