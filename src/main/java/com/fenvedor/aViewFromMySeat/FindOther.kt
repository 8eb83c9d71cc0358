/*
 * A menu screen of less common sports and events. Each button opens LeaguesInOther and passes a
 * fixed label under the "photoType" extra. setUpViewBindings inflates the layout and copies the
 * nav view, its menu and the drawer layout into the inherited nav, navMenu and navDrawerLayout
 * fields before calling customizeDrawerHeader. setUpMainUI wires the toolbar, the share button,
 * the drawer toggle and menu-item handling. setUpPage attaches the sport buttons. Both setUpMainUI
 * and setUpPage read binding, so setUpViewBindings must run before either of them.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityFindOtherBinding

class FindOther : AppBase() {
    /**
     * This is lateinit, so any read before setUpViewBindings assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFindOtherBinding

    override fun setUpViewBindings() {
        binding = ActivityFindOtherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These inherited fields are filled from this screen's own layout, and they are filled
        // before customizeDrawerHeader runs.
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        binding.contentMain.fab.setOnClickListener {
            startActivity(Intent(this, Share::class.java))
            navMenu = binding.navView.menu
        }
        // The toggle links the toolbar's navigation icon to the drawer. R.string.open and
        // R.string.close are the descriptions it announces when the drawer opens and closes.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )
        // Registering the toggle as a drawer listener lets its icon follow the drawer as it
        // slides. syncState then matches the icon to the drawer's current open or closed state.
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Passing this means the activity itself must implement the navigation item listener, so
        // menu taps go to the inherited handler.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun setUpPage() {
        // The inherited page setup runs first, and the buttons below are wired only after it
        // returns.
        super.setUpPage()

        // Each label is sent exactly as written, spaces and capitals included. For example,
        // butMonster sends "Monster Trucks", so LeaguesInOther receives that exact string.
        binding.contentMain.butBoxing.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Boxing")
            startActivity(intent)
        }
        binding.contentMain.butMonster.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Monster Trucks")
            startActivity(intent)
        }
        binding.contentMain.butRodeo.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Rodeo")
            startActivity(intent)
        }
        // The label need not match the button id. butUfc sends "Mixed Martial Arts", butWwe sends
        // "Wrestling" and butRoller sends "Roller Derby".
        binding.contentMain.butUfc.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Mixed Martial Arts")
            startActivity(intent)
        }
        binding.contentMain.butWwe.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Wrestling")
            startActivity(intent)
        }

        // To add a category, add a button to the layout and a listener here that sends the label
        // LeaguesInOther should receive.
        binding.contentMain.butAustralianFootball.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Australian Football")
            startActivity(intent)
        }
        binding.contentMain.buteSports.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "eSports")
            startActivity(intent)
        }
        binding.contentMain.butGaelicFootball.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Gaelic Football")
            startActivity(intent)
        }
        binding.contentMain.butHandball.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Handball")
            startActivity(intent)
        }
        binding.contentMain.butHurling.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Hurling")
            startActivity(intent)
        }
        binding.contentMain.butRoller.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Roller Derby")
            startActivity(intent)
        }
        binding.contentMain.butShowOnIce.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Show on Ice")
            startActivity(intent)
        }
        binding.contentMain.butSoftball.setOnClickListener {
            val intent = Intent(this, LeaguesInOther::class.java)
            intent.putExtra("photoType", "Softball")
            startActivity(intent)
        }
    }
}
