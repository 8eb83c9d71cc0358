/*
 * Lists the states or regions of a chosen country, fetched as JSON from the app's server, and
 * opens CityList for the tapped entry. setUpApiUrl fills the country spinner and sends the first
 * request; each later spinner choice updates country and goes through delayedApiCall to callApi
 * again. callApi runs the request on OkHttp's threads and posts every UI change to the main
 * looper, where parseResults rebuilds the list. The country field is shared by constructApiUrl and
 * the row-click handler, and the json fields are overwritten by each successful parse.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ActivityCollegeListBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

open class CityStateList : AppBase(), AdapterView.OnItemSelectedListener {

    lateinit var binding: ActivityCollegeListBinding

    lateinit var recyclerView: RecyclerView
    lateinit var viewAdapter: RecyclerView.Adapter<*>
    lateinit var viewManager: RecyclerView.LayoutManager
    var client: OkHttpClient = OkHttpClient()
    /**
     * These three hold the latest parsed response and are reassigned on every parse; row clicks
     * read jsonMain when the click happens.
     */
    var json : JSONObject = JSONObject()
    var jsonAll : JSONObject = JSONObject()
    var jsonMain : JSONArray = JSONArray()
    /**
     * Read when building each URL and when a row is tapped; onItemSelected replaces it with the
     * spinner's item text.
     */
    private var country: String = "United States"

    override fun setUpViewBindings() {

        // binding is lateinit, so it must be assigned here before any other method reads it, or
        // that access throws.
        binding = ActivityCollegeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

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

        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(toggle)
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener(this)

    }

    /**
     * Open so subclasses can point at another endpoint; the query is rebuilt from the current
     * country on every call.
     */
    open fun constructApiUrl() : String {

        return createApiUrl("city_list.php", "country=" + cleanString(country), 1)

    }

    override fun setUpApiUrl() {

        val countrySpinner: Spinner = binding.contentMain.countrySpinner

        ArrayAdapter.createFromResource(
            this,
            R.array.city_countries,
            android.R.layout.simple_spinner_item

        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            countrySpinner.adapter = adapter
        }

        // The selection is set before the listener is attached.
        countrySpinner.setSelection(65)

        countrySpinner.onItemSelectedListener = this

        // This first request uses the country field's current value, not the spinner's item.
        callApi(constructApiUrl())

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // parent is assumed non-null here; the item's text becomes the new query country.
        country = parent!!.getItemAtPosition(position).toString()

        delayedApiCall()

    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }

    /**
     * Requests right away here; it is open so subclasses can change when or how the request is
     * made.
     */
    open fun delayedApiCall() { callApi(constructApiUrl()) }

    open fun parseResults(serverMsg: String) {

        // Invalid JSON, a missing "avfms" object or a missing "main" array all land in the catch,
        // which shows the empty-list view and leaves any earlier adapter in place.
        try {

            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if(jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)
            // The click reads jsonMain at click time, so positions index the array from the most
            // recent successful parse.
            viewAdapter = AdapterStates(jsonMain) { position ->

                val cityStateInfo = jsonMain.getJSONObject(position)

                val state = cityStateInfo.getString("name")

                val intent = Intent(this, CityList::class.java)
                intent.putExtra("state", state)
                // This is the country selected when the row is tapped.
                intent.putExtra("country", country)
                startActivity(intent)

            }

            // A new layout manager and adapter replace the old ones on every successful parse.
            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter

            }

        } catch (e: Exception) {

            binding.contentMain.emptyList.visibility = View.VISIBLE

        }

    }

    fun callApi(apiUrl: String) {

        val request = Request.Builder()
            .url(apiUrl)
            .build()

        // enqueue returns at once; the callbacks below run on an OkHttp worker thread, not the UI
        // thread.
        client.newCall(request)
            .enqueue(object : Callback {

                // Bound to the main looper so each view change and dialog below is posted to the
                // UI thread.
                var mainHandler = Handler(applicationContext.mainLooper)

                override fun onFailure(call: Call, e: IOException) {

                    // No alert or toast is posted once the activity is finishing.
                    if(!isFinishing) {

                        try {

                            mainHandler.post {

                                binding.contentMain.emptyList.visibility = View.VISIBLE
                                binding.contentMain.progressBar.visibility = View.GONE

                                this@CityStateList.showAlert(
                                    getText(R.string.could_not_connect), null, {
                                    }, null, R.string.ok, R.string.close
                                )

                            }

                        } catch (e: Exception) {

                            // Fall back to a toast if the alert could not be posted

                            mainHandler.post {

                                Toast.makeText(
                                    this@CityStateList,
                                    R.string.could_not_connect,
                                    Toast.LENGTH_LONG
                                ).show()

                            }

                        }

                    }

                }

                override fun onResponse(call: Call, response: Response) {

                    // The whole body is read into one string; a null body throws here.
                    val result = response.body!!.string()

                    // Only an empty body counts as an error here; any other text goes to
                    // parseResults, whose catch handles bad JSON.
                    if (result != "") {

                        mainHandler.post {

                            parseResults(result)

                            // Runs after parseResults whether or not parsing succeeded, so the
                            // spinner is hidden in both cases.
                            binding.contentMain.progressBar.visibility = View.GONE

                        }

                    } else {

                        mainHandler.post {

                            binding.contentMain.emptyList.visibility = View.VISIBLE
                            binding.contentMain.progressBar.visibility = View.GONE

                            this@CityStateList.showAlert(
                                getText(R.string.error_occurred), null, {
                                }, null, R.string.ok, R.string.close
                            )

                        }

                    }

                }

            })

    }

}
