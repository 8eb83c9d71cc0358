/*
 * Shows one trophy picked out of a JSON array that the launching intent passes as the "json"
 * extra, using the "position" extra as the index. setUpViewBindings inflates the layout and hands
 * the drawer views to the AppBase fields, and setUpMainUI wires the toolbar, drawer toggle and
 * floating button. setUpPage reads the trophy fields and fills the title, description, progress
 * bar, image and share button. Since binding is lateinit, setUpViewBindings must run before the
 * other two methods touch it.
 */
package com.fenvedor.aViewFromMySeat

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import com.fenvedor.aViewFromMySeat.databinding.ActivityTrophyBinding
import com.squareup.picasso.Picasso
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

class Trophy : AppBase() {

    /**
     * Reading this before setUpViewBindings assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  binding : ActivityTrophyBinding

    override fun setUpViewBindings(){

        binding = ActivityTrophyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nav = binding.navView

        navMenu = binding.navView.menu

        navDrawerLayout = binding.drawerLayout

        customizeDrawerHeader()

    }

    override fun setUpMainUI(){

        setSupportActionBar( binding.contentMain.toolbar )

        binding.contentMain.fab.setOnClickListener {
            val intent = Intent(this, Share::class.java)
            intent.run { startActivity(this) }


        }

        val toggle = ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.contentMain.toolbar,
                R.string.open, R.string.close
        )

        binding.drawerLayout.addDrawerListener( toggle )
        // syncState sets the toggle icon to match the drawer's current open or closed state.
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener( this )
    }

    @SuppressLint("SetTextI18n")
    override fun setUpPage(){
        super.setUpPage()

        // The congratulations view is only made visible here; when the extra is absent or false,
        // it keeps the layout's visibility.
        if (intent.getBooleanExtra("new_trophy", false)){

            with(binding.contentMain.congratsTrophy){
                visibility = View.VISIBLE

            }

        }

        // The default is 0, and an index outside the array makes getJSONObject throw, so trophy
        // stays empty.
        val position: Int = intent.getIntExtra("position", 0)

        // json
        val json = intent.getStringExtra("json").toString()

        // A missing json extra becomes the text "null", which JSONArray rejects; trophy then stays
        // empty and every field below keeps its default.
        var trophy = JSONObject()
        try {
            val trophies = JSONArray(json)
            trophy = trophies.getJSONObject(position)
        } catch (e: Exception) {
        }

        var trophyTitle  = ""
        // progress and photos default to "0" so the toInt calls below still parse when the keys
        // are missing.
        var progress     = "0"
        var photos       = "0"
        var image        = ""
        var comment      = ""
        var has_trophy   = "false"

        // Each key sits in its own try, so a missing key only leaves that one default. If
        // supportActionBar is null, the title is not set, but trophyTitle keeps the name.
        try {
            trophyTitle = trophy.getString("name")
            supportActionBar!!.setTitle(trophyTitle)
        } catch (e: Exception) {
        }

        try {
            progress = trophy.getString("progress")
        } catch (e: Exception) {
        }


        try {
            photos = trophy.getString("photos")
        } catch (e: Exception) {
        }

        try {
            image = trophy.getString("image")
        } catch (e: Exception) {
        }

        try {
            comment = trophy.getString("comment")
        } catch (e: Exception) {
        }


        try {
            has_trophy = trophy.getString("has_trophy")
        } catch (e: Exception) {
        }

        // If progress or photos is not numeric, toInt throws after the description is set, so the
        // progress, image and share setup are all skipped.
        try {

            binding.contentMain.description.setText(getString(R.string.share_blank, comment))

            // For example, progress "7" with photos "5" becomes "5", which shows "5/5" and a full
            // bar.
            if (progress.toInt() > photos.toInt()){
                progress = photos
            }

            binding.contentMain.yourProgress.setText(progress + "/" + photos  )
            binding.contentMain.yourProgressBar.max = photos.toInt()
            binding.contentMain.yourProgressBar.progress = progress.toInt()


            val imageURL = apiHost() + image
            Picasso.get()
                    .load(imageURL)
                    .placeholder(R.drawable.placeholder)
                    .into(binding.contentMain.image)

            // Only the exact string "false" hides the button; any other value, such as "0", leaves
            // it visible.
            if (has_trophy == "false") {
                binding.contentMain.butShare.visibility = View.GONE
            }

            binding.contentMain.butShare.setOnClickListener {

                var myURL = ""

                // URLEncoder turns spaces into "+", so a title of "Gold Seat" yields
                // ".../trophy/Gold+Seat/". If encoding fails, myURL stays empty and the shared
                // text has no link.
                try {
                    myURL = "https://trophies.example/trophy/" + URLEncoder.encode(
                        trophyTitle,
                        "UTF-8"
                    ) + "/"
                } catch (e: Exception) {
                }

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name)
                )
                intent.putExtra(
                    Intent.EXTRA_TEXT, getString(
                        R.string.send_trophy_text,
                        trophyTitle,
                        myURL
                    )
                )
                // The chooser lets the user pick which app receives the plain-text share.
                startActivity(
                    Intent.createChooser(
                        intent,
                        getText(R.string.tell_a_friend)
                    )
                )
            }
        } catch (e: Exception) {
        }



    }

}
