/*
 * Base activity for the list screens: it inflates the shared list layout, wires the toolbar,
 * drawer and share button, and fetches JSON over HTTP. A subclass starts a request with callApi.
 * OkHttp delivers the reply on a background thread, and callApi reposts it to the main thread.
 * There, a non-empty body goes to the subclass's parseResults and the progress bar is hidden. The
 * json, jsonAll and jsonMain fields are left for parseResults to fill and for its click handlers
 * to read later.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ActivityListBaseBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

open class ListBase : AppBase() {
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    var client = OkHttpClient()
    /**
     * Set in setUpViewBindings. setUpMainUI and the network callbacks read it, so reading it
     * before that throws for an uninitialized lateinit.
     */
    lateinit var binding: ActivityListBaseBinding
    lateinit var recyclerView: RecyclerView
    lateinit var viewManager: RecyclerView.LayoutManager
    lateinit var viewAdapter: RecyclerView.Adapter<*>

    override fun setUpViewBindings() {
        binding = ActivityListBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Fills the inherited drawer fields before customizeDrawerHeader runs.
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        binding.contentMain.fab.setOnClickListener {
            val intent = Intent(this, Share::class.java)
            startActivity(intent)
        }

        binding.contentMain.searchView.setIconifiedByDefault(false)

        // The toggle puts the drawer icon in the toolbar; syncState matches it to the drawer's
        // current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener(this)
    }

    fun callApi(apiUrl: String) {
        val request: Request = Request.Builder()
            .url(apiUrl)
            .build()

        client.newCall(request).enqueue(object : Callback {
            // OkHttp runs these callbacks off the main thread, so every view change is posted
            // through this main-looper handler.
            var mainHandler: Handler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                if (!isFinishing) { // no error shown once the activity is closing
                    try {
                        mainHandler.post {
                            binding.contentMain.emptyList.visibility = View.VISIBLE
                            binding.contentMain.progressBar.visibility = View.GONE

                            this@ListBase.showAlert(
                                getText(R.string.could_not_connect), null,
                                { }, null, R.string.ok
                            )
                        }
                    } catch (e: Exception) {
                        // If posting the alert fails, a toast with the same message is posted
                        // instead.
                        mainHandler.post {
                            Toast.makeText(
                                this@ListBase, R.string.could_not_connect,
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reads the whole body as text; a response body can be read this way only once.
                val serverMsg = response.body!!.string()

                if (serverMsg == "") { // empty response
                    mainHandler.post {
                        binding.contentMain.emptyList.visibility = View.VISIBLE
                        binding.contentMain.progressBar.visibility = View.GONE

                        this@ListBase.showAlert(
                            getText(R.string.error_occurred), null, { },
                            null, R.string.ok
                        )
                    }
                } else {
                    mainHandler.post {
                        // parseResults runs on the main thread, so subclasses can touch views
                        // directly; the progress bar is hidden only after it returns.
                        parseResults(serverMsg)
                        binding.contentMain.progressBar.visibility = View.GONE

                    }
                }
            }
        })
    }

    open fun constructApiUrl(): String {
        return ""
    }

    /**
     * The default does nothing, so without an override a reply only hides the progress bar.
     */
    open fun parseResults(serverMsg: String) {
        // handled by subclasses
    }
}
