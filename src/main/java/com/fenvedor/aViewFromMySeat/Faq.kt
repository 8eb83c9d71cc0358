/*
 * Shows the FAQ screen inside the shared app shell. setUpViewBindings inflates the layout and
 * gives the drawer, the nav view and its menu to base-class fields. setUpMainUI makes the toolbar
 * the action bar and links it to the drawer. onCreate sets the title and gets the analytics
 * instance.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Bundle
import androidx.appcompat.app.ActionBarDrawerToggle
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityFaqBinding

class Faq : AppBase() {

    lateinit var binding: ActivityFaqBinding

    override fun setUpViewBindings() {
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The nav fields are assigned before customizeDrawerHeader runs.
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar,
            R.string.open, R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState()
        // Menu item taps are sent to this activity as the listener.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.faq)

        // Obtain the Firebase Analytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }
}
