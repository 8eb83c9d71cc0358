/*
 * A menu screen for picking a sport or event type before browsing venues. Each button opens
 * LeaguesInSport with its label under the "photoType" extra. setUpViewBindings inflates the layout
 * and assigns the inherited nav, navMenu and navDrawerLayout fields before customizeDrawerHeader.
 * setUpMainUI attaches the toolbar, the share button, the drawer toggle and the menu listener.
 * setUpPage runs the inherited setup and then wires the buttons, which means binding has to be
 * assigned before it runs.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityFindVenuesBinding

class FindVenues : AppBase() {
    /**
     * This is lateinit and is assigned only in setUpViewBindings, so every later method that reads
     * it depends on that running first.
     */
    lateinit var binding: ActivityFindVenuesBinding

    override fun setUpViewBindings() {
        binding = ActivityFindVenuesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The drawer view, its menu and the drawer layout are handed to inherited fields from this
        // layout, and this happens before customizeDrawerHeader.
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        binding.contentMain.fab.setOnClickListener {
            startActivity(Intent(this, Share::class.java))
        }
        // The toggle connects the toolbar's navigation icon to the drawer layout. R.string.open
        // and R.string.close describe the two states.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )
        // As a drawer listener the toggle follows the drawer as it slides. syncState sets the icon
        // to match the drawer's current state.
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // The activity itself handles drawer menu taps, so it must implement the navigation item
        // listener.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpPage() {
        // The inherited page setup finishes before the venue-category buttons are wired.
        super.setUpPage()

        // Unlike FindTeams, these buttons open LeaguesInSport. The target activity decides what
        // happens with the label.
        binding.contentMain.butBaseball.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Baseball")
            startActivity(intent)
        }
        binding.contentMain.butBasketball.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Basketball")
            startActivity(intent)
        }
        binding.contentMain.butCricket.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Cricket")
            startActivity(intent)
        }
        binding.contentMain.butFootball.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Football")
            startActivity(intent)
        }
        binding.contentMain.butGolf.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Golf")
            startActivity(intent)
        }
        binding.contentMain.butHockey.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Hockey")
            startActivity(intent)
        }
        binding.contentMain.butLacrosse.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Lacrosse")
            startActivity(intent)
        }
        // The label is not always the button id. butRaceTracks sends "Racing", so LeaguesInSport
        // receives "Racing" and not "Race Tracks".
        binding.contentMain.butRaceTracks.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Racing")
            startActivity(intent)
        }
        binding.contentMain.butRugby.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Rugby")
            startActivity(intent)
        }
        binding.contentMain.butSoccer.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Soccer")
            startActivity(intent)
        }
        binding.contentMain.butTennis.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Tennis")
            startActivity(intent)
        }
        // Non-sport venues use the same extra. butTheater sends "Theater" under "photoType" in
        // exactly the same way as the sports.
        binding.contentMain.butTheater.setOnClickListener {
            val intent = Intent(this, LeaguesInSport::class.java)
            intent.putExtra("photoType", "Theater")
            startActivity(intent)
        }
    }
}
