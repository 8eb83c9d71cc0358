/*
 * Lists more results for a single result type, reusing Search's layout, networking and drawer
 * setup. It reads the query and type extras that Search puts on the intent when a footer row is
 * tapped. It then requests only that type. In parseResults it builds a plain list in which every
 * row opens the screen for that type.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.net.URLDecoder

import org.json.JSONObject

class SearchMore : Search() {

    /**
     * Result type taken from the intent. It sets both the request filter and, for every row, the
     * screen that a tap opens.
     */
    private var type = ""

    /**
     * Reads the extras named query and type rather than SearchManager.QUERY, matching what
     * Search's footer click puts on the intent.
     */
    override fun setUpApiUrl() {
        try {
            query = intent.getStringExtra("query").toString()
        } catch (_: Exception) {}
        try {
            type = intent.getStringExtra("type").toString()
        } catch (_: Exception) {}
        try {
            if (query != "") {
                // For query rock and type artists, the parameters become q=rock&type=artists.
                // with_headers is not sent, so no header or footer rows are asked for.
                val url = createApiUrl("search.php","q="+query+"&type="+type,1)
                val decodedQuery: String = URLDecoder.decode(query, "UTF-8")
                title = revertString(decodedQuery)
                binding.contentMain.headerArea.visibility = View.VISIBLE
                callApi(url)
            }
        } catch (_: Exception) {
            showAlert(this@SearchMore, getText(R.string.results_error), null, { }, null, R.string.ok, 0)
        }
    }

    /**
     * Unlike Search, this leaves the start-your-search prompt untouched and has no header or
     * footer rows, so every row is handled as a result.
     */
    override fun parseResults (serverMsg: String) {
        binding.contentMain.headerArea.visibility = View.GONE
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")
            if (jsonMain.length() == 0) {
                binding.contentMain.noResultsMessage.visibility = View.VISIBLE
            } else {
                binding.contentMain.noResultsMessage.visibility = View.GONE
            }
            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterSearchMore(jsonMain) { position ->
                val item = jsonMain.getJSONObject(position)
                val name = item.getString("name")
                var description = ""
                try {
                    description = item.getString("description")
                } catch (e: Exception) {
                    // description is optional
                }
                // Dispatches on the activity's type field rather than on a per-row type, so all
                // rows of one list open the same kind of screen; any other type does nothing.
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
            // Finds the list by its resource id rather than through the binding; the layout is the
            // one Search's view binding set up.
            recyclerView = findViewById<RecyclerView>(R.id.my_recycler_view).apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (_: Exception) {
            binding.contentMain.noResultsMessage.visibility = View.VISIBLE
        }
    }
}
