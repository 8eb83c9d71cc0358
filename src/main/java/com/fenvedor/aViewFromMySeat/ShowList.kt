/*
 * Shows a list fetched from listScript, with a search box that filters rows by name and a letter
 * hint while the list is dragged. Subclasses can reuse the screen by overriding listScript,
 * filterHint and rowsAdapter. setUpApiUrl requests the list with headers. parseResults keeps the
 * "main" array in jsonMain and builds the adapter. Each keystroke builds a filtered copy of
 * jsonMain and swaps in a new adapter. On the first touch, a scroll listener is registered that
 * writes the first letter of the last visible row's name into the hint.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

open class ShowList : ListBase() {

    /** The list's script; ArtistList lists artists with the same screen. */
    open val listScript = "theater_list.php"
    /**
     * String resource shown as the search box's query hint; subclasses override it with their own.
     */
    open val filterHint = R.string.filter_shows

    /**
     * Looked up in setUpApiUrl and read by the touch and scroll listeners.
     */
    private var hint: TextView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.contentMain.searchView.visibility = View.VISIBLE
        binding.contentMain.searchViewParent.visibility = View.VISIBLE
        binding.contentMain.searchView.queryHint = getString(filterHint)

        // Swaps the search box background between focused and unfocused drawables.
        binding.contentMain.searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.contentMain.searchView.setBackgroundResource(R.drawable.search_box_background_focused)
            } else {
                binding.contentMain.searchView.setBackgroundResource(R.drawable.search_box_background)
            }
        }

        binding.contentMain.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true marks submit as handled; filtering already happens on every
                // change.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Matching is case-insensitive "contains", so an empty query keeps every row and
                // restores the full list, while a null query keeps none.
                val searchResults = JSONArray()
                for (i in 0 until jsonMain.length()) {
                    val jsonObj = jsonMain.getJSONObject(i)
                    val showName = jsonObj.optString("name", "")
                    if (newText != null && showName.contains(newText, true)) searchResults.put(jsonObj)
                }

                // A fresh adapter per keystroke; the layout manager set in parseResults stays in
                // place.
                viewAdapter = rowsAdapter(searchResults)

                val recyclerView = binding.contentMain.myRecyclerView.apply {

                    setHasFixedSize(true)
                    adapter = viewAdapter
                    recyclerView = this

                }

                return true
            }

        })
    }

    /** The adapter of rows; a row other than a header opens its show. */
    open fun rowsAdapter(rows: JSONArray): RecyclerView.Adapter<*> = AdapterShows(
        rows,
        this,
        listener = { position ->

            val jsonObj = rows.getJSONObject(position)
            val type = jsonObj.getString("type")
            val show = jsonObj.getString("name")

            // Open the selected show
            if (type != "header") {
                val intent = Intent(this@ShowList, Show::class.java)
                // Show reads this extra as its show name.
                intent.putExtra("show", show)
                this@ShowList.startActivity(intent)
            }
        })

    override fun setUpApiUrl() {
        hint = findViewById(R.id.hint)
        // Asks for header rows along with the entries; the trailing 1 is the page argument.
        val apiUrl = createApiUrl(
            listScript,
            "with_headers=true"
            , 1
        )
        callApi(apiUrl)
    }

    override fun parseResults(serverMsg: String) {
        // Any parse error lands in the catch, which shows the empty-list message.
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")
            // An empty array shows the empty-list message but still installs an empty adapter.
            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)
            viewAdapter = rowsAdapter(jsonMain)

            val recyclerView = binding.contentMain.myRecyclerView.apply {

                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
                recyclerView = this

            }

            // The drag hint is wired only when there are rows to scroll.
            if (jsonMain.length() > 0) {
                recyclerView.setOnTouchListener(object : View.OnTouchListener {

                    // Cached so the scroll listener is registered once, on the first touch, and
                    // again only when the cached observer has died.
                    private var observer: ViewTreeObserver? = null

                    override fun onTouch(view: View, event: MotionEvent): Boolean {

                        if (observer == null) {
                            observer = recyclerView.viewTreeObserver
                            observer!!.addOnScrollChangedListener(onScrollChangedListener)
                        } else if (!observer!!.isAlive) {
                            // A dead observer refuses calls; its listeners went to the current one
                            recyclerView.viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
                            observer = recyclerView.viewTreeObserver
                            observer!!.addOnScrollChangedListener(onScrollChangedListener)
                        }
                        // The hint shows only during ACTION_MOVE; down, up and cancel hide it.
                        if (event.action == MotionEvent.ACTION_MOVE) {
                            hint!!.visibility = View.VISIBLE
                        } else {
                            hint!!.visibility = View.GONE
                        }
                        // Returning false leaves the event to the RecyclerView, so scrolling still
                        // works.
                        return false
                    }
                })
            }

        } catch (ex: Exception) {

            binding.contentMain.emptyList.visibility = View.VISIBLE

        }

    }

    /**
     * Kept as one property so the same instance is both added and removed.
     */
    val onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        val manager = recyclerView.layoutManager

        // The cast assumes the LinearLayoutManager set in parseResults; with nothing visible the
        // position is -1, so getJSONObject throws and the hint is left unchanged.
        val currentPosition = (manager as LinearLayoutManager).findLastVisibleItemPosition()
        try {
            val jsonObj = jsonMain.getJSONObject(currentPosition)
            val showName = jsonObj.getString("name")
            // An empty name throws at [0] and is ignored; a name starting "les" shows "L".
            val firstLetter = showName.uppercase(Locale.US)[0]
            hint!!.text = firstLetter.toString()
        } catch (ex: Exception) {

        }

    }

}
