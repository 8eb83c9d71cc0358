/*
 * Logs the user out in onCreate by blanking the saved username, password and sha preferences, then
 * opens Browse as the root of a fresh task and closes itself.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.LogOutBinding

class LogOut : AppCompatActivity() {

    private lateinit var binding: LogOutBinding
    var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LogOutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        //Remove saved values
        val sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext)
        val editor = sharedPreferences.edit()
        // Keys are overwritten with empty strings rather than removed, which matches the ""
        // default Login uses when reading the username.
        editor.putString("editTextPrefUsername", "")
        editor.putString("editTextPrefPassword", "")
        editor.putString("editTextPrefSha", "")
        editor.apply()

        Toast.makeText(this, R.string.logged_out_soon, Toast.LENGTH_LONG).show()
        val browseIntent = Intent(this, Browse::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity below, so back cannot return to screens
        // shown while logged in.
        browseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(browseIntent)
        finish()
    }

}
