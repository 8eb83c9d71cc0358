/*
 * A menu screen for picking a sport before browsing teams. Each button opens
 * LeaguesInSportForTeams and passes the sport name under the "photoType" extra. setUpViewBindings
 * inflates the layout and hands the nav view, menu and drawer layout to inherited fields ahead of
 * customizeDrawerHeader. setUpMainUI sets the toolbar, the share button, the drawer toggle and
 * menu handling. setUpPage wires the sport buttons, and like setUpMainUI it needs binding to be
 * assigned first.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityFindTeamsBinding

class FindTeams : AppBase() {
    /**
     * This is lateinit, so it must be set in setUpViewBindings before setUpMainUI or setUpPage
     * reads it.
     */
    lateinit var binding: ActivityFindTeamsBinding

    override fun setUpViewBindings() {
        binding = ActivityFindTeamsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The inherited drawer fields point at this layout's views before the header is
        // customized.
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
        // The toggle turns the toolbar icon into the drawer control. The two strings describe the
        // open and close actions.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        // syncState is called after registration so the icon starts in step with the drawer's
        // current state.
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpPage() {
        // The shared page setup runs before any sport button gets a listener.
        super.setUpPage()

        // This screen goes to LeaguesInSportForTeams, not LeaguesInSport, so the same "Baseball"
        // label reaches a different activity than it does from FindVenues.
        binding.contentMain.butBaseball.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Baseball")
            startActivity(intent)
        }
        binding.contentMain.butBasketball.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Basketball")
            startActivity(intent)
        }
        binding.contentMain.butCricket.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Cricket")
            startActivity(intent)
        }
        // Each sport string is sent verbatim under the key "photoType". The receiving activity
        // gets exactly "Football", "Hockey" and so on.
        binding.contentMain.butFootball.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Football")
            startActivity(intent)
        }
        binding.contentMain.butHockey.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Hockey")
            startActivity(intent)
        }
        binding.contentMain.butLacrosse.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Lacrosse")
            startActivity(intent)
        }
        binding.contentMain.butRugby.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Rugby")
            startActivity(intent)
        }
        binding.contentMain.butSoccer.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Soccer")
            startActivity(intent)
        }
        binding.contentMain.butTennis.setOnClickListener {
            val intent = Intent(this, LeaguesInSportForTeams::class.java)
            intent.putExtra("photoType", "Tennis")
            startActivity(intent)
        }
    }
}
