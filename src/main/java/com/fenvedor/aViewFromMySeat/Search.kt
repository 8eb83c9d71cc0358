/*
 * Runs a search against the search.php endpoint and shows the grouped results in a list, opening a
 * detail screen for the row that is tapped. The query arrives as the SearchManager.QUERY extra of
 * the launching intent or of a new one. setUpApiUrl builds the request URL, and callApi fetches it
 * with OkHttp off the main thread. Each callback posts back through a main-looper Handler, so
 * parseResults and all view changes run on the UI thread. parseResults keeps the parsed JSON and
 * the query in fields, which the row click handler reads later to pick a target screen. When
 * launched with the search shortcut action, it makes no request and opens the search box for
 * typing instead.
 */
package com.fenvedor.aViewFromMySeat

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ActivitySearchBinding

import java.io.IOException
import java.net.URLDecoder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

open class Search : AppBase() {
    lateinit var binding: ActivitySearchBinding
    lateinit var viewAdapter:RecyclerView.Adapter<*>
    lateinit var viewManager: RecyclerView.LayoutManager
    lateinit var recyclerView:RecyclerView
    /**
     * One client for the activity's lifetime, reused by each callApi.
     */
    var client = OkHttpClient()
    /**
     * json, jsonAll and jsonMain hold the last parsed response. The row click handler reads
     * jsonMain at tap time, so it indexes whichever array was parsed most recently.
     */
    var json = JSONObject()
    var jsonAll = JSONObject()
    var jsonMain = JSONArray()
    /**
     * Search text from the intent; an empty value means no request is made. It is also passed on
     * to SearchMore when a footer row is tapped.
     */
    var query = ""
    override fun setUpViewBindings() {
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout
        customizeDrawerHeader()
    }
    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)
        binding.contentMain.fab.setOnClickListener {
            val uploadIntent = Intent(this, Share::class.java)
            startActivity(uploadIntent)
        }
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
        // The shortcut action carries no query, so the request step is skipped here and
        // onCreateOptionsMenu opens the search box instead.
        if (intent.action != "com.fenvedor.aViewFromMySeat.ACTION_SEARCH_SHORTCUT") {
            setUpApiUrl()
        }
    }
    /**
     * Runs when the activity already exists and receives a new search. setIntent makes the later
     * reads of intent in setUpApiUrl see the new query rather than the original one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
        setUpApiUrl()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        //
        // GET THE SEARCH MANAGER
        // GET THE SEARCH BOX OF THE MENU
        //
        val searchItem: MenuItem = menu.findItem(R.id.action_search)
        // The search box is configured from the searchable metadata registered for Browse. Any
        // failure here, such as the action view not being a SearchView, hides the search item
        // instead of crashing. Returning true makes the menu show.
        try {
            val searchManager: SearchManager = this.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchView: SearchView = searchItem.actionView as SearchView
            searchView.setSearchableInfo(searchManager.getSearchableInfo(ComponentName(this, Browse::class.java)))
            searchView.setIconifiedByDefault(true)
            // For the shortcut, this expands the box, clears it, focuses it, asks for the
            // keyboard, and shows the start-your-search prompt in place of results.
            if (intent.action == "com.fenvedor.aViewFromMySeat.ACTION_SEARCH_SHORTCUT") {
                searchItem.expandActionView()
                searchView.requestFocus()
                searchView.setQuery("", false)
                val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
                binding.contentMain.startYourSearch.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            searchItem.isVisible = false
        }
        return true
    }
    private fun handleIntent(intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SEARCH -> {
                intent.getStringExtra(SearchManager.QUERY)
            }
            "com.fenvedor.aViewFromMySeat.ACTION_SEARCH_SHORTCUT" -> {
            }
        }
    }
    /**
     * Both branches read the same extra. orEmpty turns a missing extra into an empty string, which
     * the check below treats as nothing to search.
     */
    override fun setUpApiUrl() {
        if (Intent.ACTION_SEARCH == intent.action) {
            query = intent.getStringExtra(SearchManager.QUERY).orEmpty()
        } else {
            try {
                query = intent.getStringExtra(SearchManager.QUERY).orEmpty()
            } catch (_: Exception) {}
        }
        try {
            if (query != "") {
                // For a query of rock, the parameters become q=rock&type=all&with_headers=true,
                // asking for every result type along with header and footer rows.
                val url = createApiUrl("search.php","q="+query+"&type=all&with_headers=true",1)
                // Decoding happens before callApi, so a malformed percent sequence throws here,
                // shows the error alert and sends no request.
                val decodedQuery: String = URLDecoder.decode(query, "UTF-8")
                title = revertString(decodedQuery)
                binding.contentMain.headerArea.visibility = View.VISIBLE
                callApi(url)
            }
        } catch (_: Exception) {
            showAlert(this@Search, getText(R.string.results_error), null, { }, null, R.string.ok, 0)
        }
    }
    /**
     * The request is queued asynchronously, so this returns at once; the callbacks run later on an
     * OkHttp worker thread.
     */
    fun callApi (apiUrl: String) {
        val request = Request.Builder().url(apiUrl).build()
        client.newCall(request).enqueue(object : Callback {

            // Bound to the main looper so the callbacks below can post view changes to the UI
            // thread, since views must not be touched from the worker thread.
            var mainHandler: Handler = Handler(applicationContext.getMainLooper())

            override fun onFailure(call: Call, e: IOException) {
                // Skipped while the activity is finishing, so no alert is shown for a screen that
                // is going away.
                if (!isFinishing) {
                    try {
                        mainHandler.post {
                            binding.contentMain.noResultsMessage.visibility = View.VISIBLE
                            binding.contentMain.startYourSearch.visibility = View.GONE
                            binding.contentMain.progressBar.visibility = View.GONE
                            showAlert(this@Search, getText(R.string.could_not_connect), null, { }, null, R.string.ok, 0)
                        }
                    } catch (e: Exception) {
                        // If posting the alert fails, a toast with the same message is posted
                        // instead.
                        mainHandler.post {
                            Toast.makeText(this@Search, R.string.could_not_connect, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            override fun onResponse(call: Call, response: Response) {
                // An empty body is treated as a server error rather than as zero results. Zero
                // results come through parseResults as an empty main array.
                val serverMsg = response.body!!.string()
                if (serverMsg != "") {

                    mainHandler.post {
                        parseResults(serverMsg)
                        binding.contentMain.progressBar.visibility = View.GONE
                    }

                } else {

                    mainHandler.post {
                        binding.contentMain.noResultsMessage.visibility = View.VISIBLE
                        binding.contentMain.startYourSearch.visibility = View.GONE
                        binding.contentMain.progressBar.visibility = View.GONE
                        showAlert(this@Search, getText(R.string.error_occurred), null, { }, null, R.string.ok, 0)
                    }

                }
            }

        })
    }
    override fun setUpPage() {
        super.setUpPage()
        // Adds the upload shortcut on the results screen, which opens Share just like the floating
        // button.
        binding.contentMain.searchUpload.setOnClickListener { startActivity(Intent(this, Share::class.java)) }
    }
    /**
     * Expects an object whose avfms.main is an array of rows. Invalid JSON or a missing key
     * throws, and the catch turns that into the no-results message. The method is open so
     * SearchMore can replace the list and its click handling.
     */
    open fun parseResults (serverMsg: String) {
        binding.contentMain.headerArea.visibility = View.GONE
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")
            // An empty array still builds an empty list below; only the message changes.
            if (jsonMain.length() == 0) {
                binding.contentMain.noResultsMessage.visibility = View.VISIBLE
            } else {
                binding.contentMain.noResultsMessage.visibility = View.GONE
            }
            binding.contentMain.startYourSearch.visibility = View.GONE
            viewManager = LinearLayoutManager(this)
            // Each row's type, is_header, is_footer and name decide what a tap opens. The
            // description is read only where it is present.
            viewAdapter = AdapterSearch(this, jsonMain) { position ->
                val item = jsonMain.getJSONObject(position)
                val type = item.getString("type")
                val is_header = item.getString("is_header")
                val is_footer = item.getString("is_footer")
                val name = item.getString("name")
                var description = ""
                try {
                    description = item.getString("description")
                } catch (e: Exception) {
                    // description is optional
                }
                if (is_header == "yes") {
                    // header rows do nothing when clicked
                } else {
                    // A footer row opens SearchMore with the current query and the row's type, to
                    // list more results of that one type.
                    if (is_footer == "yes") {
                        startActivity(Intent(this, SearchMore::class.java).apply {
                            putExtra("query", query)
                            putExtra("type", type)
                        })
                    } else {
                        // A type not listed here leaves the tap with no effect. For teams, the
                        // row's description is sent as the venue.
                        when (type) {
                            "teams" -> {
                                startActivity(Intent(this, Team::class.java).apply {
                                    putExtra("venue", description)
                                    putExtra("team", name)
                                })
                            }
                            "venues" -> {
                                startActivity(Intent(this, Venue::class.java).apply {
                                    putExtra("venue", name)
                                })
                            }
                            "colleges" -> {
                                startActivity(Intent(this, College::class.java).apply {
                                    putExtra("college", name)
                                })
                            }
                            "shows" -> {
                                startActivity(Intent(this, Show::class.java).apply {
                                    putExtra("show", name)
                                })
                            }
                            "artists" -> {
                                startActivity(Intent(this, Artist::class.java).apply {
                                    putExtra("artist", name)
                                })
                            }
                            "members" -> {

                                startActivity(Intent(this, MemberPhotos::class.java).apply {
                                    putExtra("name", name)
                                })

                            }

                        }
                    }
                }
            }
            recyclerView = binding.contentMain.myRecyclerView.apply {
                // setHasFixedSize tells the list that its own size does not change with its
                // contents.
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (_: Exception) {
            binding.contentMain.noResultsMessage.visibility = View.VISIBLE
            binding.contentMain.startYourSearch.visibility = View.GONE
        }
    }
}
