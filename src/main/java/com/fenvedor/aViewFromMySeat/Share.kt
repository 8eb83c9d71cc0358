/*
 * Serves as the home screen for sharing, with routes to the camera, video and gallery upload
 * modes, photos saved for later, login and account creation. It builds on AppBase.
 * setUpViewBindings hands the navigation drawer views to AppBase, and setUpMainUI connects the
 * toolbar to the drawer. Each time the screen resumes, it refreshes the upload warning from the
 * stored username and the saved-photo count from the database.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.fenvedor.aViewFromMySeat.databinding.ActivityShareBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Share : AppBase() {
    private lateinit var binding: ActivityShareBinding
    lateinit var database: MyDatabase

    /**
     * onCreate uses binding right after super.onCreate, so binding must be assigned here by then,
     * or the lateinit access throws.
     */
    override fun setUpViewBindings() {
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        // The toggle ties the toolbar's drawer icon to the drawer layout. syncState makes the icon
        // match the drawer's current open state.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.contentMain.toolbar,
            R.string.open,
            R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.app_name)

        database = MyDatabase.getInstance(applicationContext)

        // Upload reads the "use" extra: 2 for camera, 3 for video, 1 for gallery. Camera, gallery
        // and saved-for-later close this task after launching. Video, login and create-account
        // leave Share on the back stack.
        binding.contentMain.goToCamera.setOnClickListener {
            val intent = Intent(this@Share, Upload::class.java)
            intent.putExtra("use", 2)
            startActivity(intent)
            finishAndRemoveTask()
        }
        binding.contentMain.goToVideo.visibility = View.VISIBLE  // Show video button
        binding.contentMain.goToVideo.setOnClickListener {
            val intent = Intent(this@Share, Upload::class.java)
            intent.putExtra("use", 3)
            startActivity(intent)
        }
        binding.contentMain.goToGallery.setOnClickListener {
            if (checkPermissions()) {
                val intent = Intent(this@Share, Upload::class.java)
                intent.putExtra("use", 1)
                startActivity(intent)
                finishAndRemoveTask()
            }
        }
        binding.contentMain.goToSavedForLater.setOnClickListener {
            startActivity(Intent(this@Share, SavedPhotos::class.java))
            finishAndRemoveTask()
        }
        binding.contentMain.logIn.setOnClickListener {
            startActivity(Intent(this@Share, Login::class.java))
        }
        binding.contentMain.createProfile.setOnClickListener {
            startActivity(Intent(this@Share, CreateAccount::class.java))
        }
    }

    private fun numberOfPhotosSaved() {
        // The count is read on the IO dispatcher, and the button is then updated on the main
        // thread inside lifecycleScope. Any exception is treated as zero saved photos.
        lifecycleScope.launch {
            try {
                val numberOfPhotos = withContext(Dispatchers.IO) {
                    database.pictureDao().getPictureCount()
                }
                updateSaveForLaterButton(numberOfPhotos)
            } catch (e: Exception) {
                e.printStackTrace()
                updateSaveForLaterButton(0)
            }
        }
    }

    private fun updateSaveForLaterButton(numberOfPhotos: Int) {
        // For example, 1234 photos shows as "1,234" in an English locale and enables the button. A
        // count of zero disables the button and hides the label.
        binding.contentMain.goToSavedForLater.isEnabled = numberOfPhotos > 0
        if (numberOfPhotos > 0) {
            binding.contentMain.savedPhotoCount.visibility = View.VISIBLE
            binding.contentMain.savedPhotoCount.text = String.format(Locale.getDefault(), "%,d", numberOfPhotos)
        } else {
            binding.contentMain.savedPhotoCount.visibility = View.GONE
        }
    }

    // Always reports the permission as granted
    private fun checkPermissions(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        val sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The Elvis operator turns a null preference into an empty string, and an empty username
        // shows the upload warning.
        myUsername = sp.getString("editTextPrefUsername", "") ?: ""
        if (myUsername.equals("", true)) {
            binding.contentMain.uploadWarning.visibility = View.VISIBLE
        } else {
            binding.contentMain.uploadWarning.visibility = View.GONE
        }

        // Show number of photos saved for later
        numberOfPhotosSaved()
    }
}
