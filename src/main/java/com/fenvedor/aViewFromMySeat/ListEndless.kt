/*
 * Shows photo cards in a list that grows as the user scrolls. parseResults builds the first page
 * from the server reply, a scroll listener calls callNextPage near the end, and callNextPageApi
 * fetches that page off the main thread. Replies are posted back to the main thread, where
 * parseNextPageResults appends them to jsonMain and rebuilds the adapter. isLoading and
 * currentPage are shared by these steps, so only one page request runs at a time and a failed page
 * can be asked for again.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

open class ListEndless: ListBase() {

    private var totalPhotos = 0
    private var totalPages = 0
    private var nextPage = 0
    private var photosPer = 20
    private var jsonPaging = JSONObject()
    var isLoading = false
    var currentPage = 1

    //Read the paging data
    private fun setUpPaging(jsonAll: JSONObject) {
        // Fields are parsed in order, and a failure silently stops the rest: if "next_page" is
        // missing, the first four still take new values and nextPage keeps its old one.
        try {
            jsonPaging = jsonAll.getJSONObject("paging")
            totalPhotos = Integer.parseInt(jsonPaging.getString("total_photos"))
            totalPages = Integer.parseInt(jsonPaging.getString("total_pages"))
            photosPer = Integer.parseInt(jsonPaging.getString("photos_per"))
            currentPage = Integer.parseInt(jsonPaging.getString("current_page"))
            nextPage = Integer.parseInt(jsonPaging.getString("next_page"))
        } catch (e: Exception) {
        }
    }

    private fun setUpEndOfListListener() {
        // One listener per list: a later page replaces the one set before
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //Entered idle state
                    // Loads more when the last visible card is within two of the end: with 40
                    // cards, position 38 gives 40 >= 40. The isLoading check keeps a second
                    // request from starting while one is pending.
                    if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 2 >= viewManager.itemCount &&
                       !isLoading) {
                        callNextPage()
                    }
                }
            }
        })
    }

    fun callNextPage() {
        isLoading = true
        // Example: currentPage 2 and nextPage 3 raise currentPage to 3 before constructApiUrl is
        // called; once nextPage no longer exceeds currentPage, no request is sent.
        if (nextPage > currentPage) { //Always increment by 1
            ++currentPage
            callNextPageApi(constructApiUrl())
        }
    }

    override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            if (jsonMain.length() == 0)
                binding.contentMain.emptyList.visibility = View.VISIBLE
            else
                binding.contentMain.emptyList.visibility = View.GONE

            //Handle paging
            setUpPaging(jsonAll)
            // viewManager must be the recycler's layout manager before the listener is attached,
            // since the listener reads its itemCount.
            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterPhotoCard(jsonMain) { position: Int -> handleCardClicks(position) }
            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(false)
                layoutManager = viewManager
                adapter = viewAdapter
            }
            setUpEndOfListListener()
        } catch (e: Exception) {
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }

    /**
     * OkHttp runs these callbacks off the main thread, so every view change and every change to
     * currentPage and isLoading is posted through mainHandler.
     */
    private fun callNextPageApi(apiUrl: String) {
        binding.contentMain.progressBar.visibility = View.VISIBLE
        val request = Request.Builder().url(apiUrl).build()

        client.newCall(request).enqueue(object : Callback {
            var mainHandler: Handler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    Toast.makeText(this@ListEndless, R.string.could_not_connect, Toast.LENGTH_LONG).show()
                    binding.contentMain.emptyList.visibility = View.VISIBLE
                    binding.contentMain.progressBar.visibility = View.GONE
                    // The page was not loaded, so the next scroll to the end asks for it again
                    --currentPage
                    isLoading = false
                }
            }
            override fun onResponse(call: Call, response: Response) {
                val serverMsg = response.body!!.string()
                if (serverMsg == "") {
                    mainHandler.post {
                        Toast.makeText(this@ListEndless, R.string.sorry_problem, Toast.LENGTH_LONG).show()
                        binding.contentMain.emptyList.visibility = View.VISIBLE
                        binding.contentMain.progressBar.visibility = View.GONE
                        --currentPage
                        isLoading = false
                    }
                } else {
                    mainHandler.post {
                        // isLoading is cleared only after parsing, so the listener re-attached
                        // inside parseNextPageResults cannot start another request mid-update.
                        parseNextPageResults(serverMsg)
                        binding.contentMain.progressBar.visibility = View.GONE
                        isLoading = false
                    }
                }
            }
        })
    }

    /**
     * On any failure it shows an error and steps currentPage back, so the same page is asked for
     * again on the next call; the caller clears isLoading.
     */
    fun parseNextPageResults(serverMsg: String) {
        try {
            val json = JSONObject(serverMsg)
            val jsonAll: JSONObject = json.getJSONObject("avfms")
            val jsonMoreMain: JSONArray = jsonAll.getJSONArray("main")
            jsonMain = concatArray(jsonMain, jsonMoreMain)
            binding.contentMain.emptyList.visibility = View.GONE

            //After concatenating, save the view, then pass in the new photos and reset the adapter
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // A new adapter starts at the top, so the last visible position is read first and
            // scrolled back to afterwards.
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

            viewAdapter = AdapterPhotoCard(jsonMain) { position: Int -> handleCardClicks(position) }
            recyclerView.adapter = viewAdapter
            recyclerView.scrollToPosition(lastVisiblePosition)

            //Save the paging in case they scroll down again!
            setUpPaging(jsonAll)
            setUpEndOfListListener()
        } catch (e: Exception) {
            Toast.makeText(this@ListEndless, R.string.sorry_problem, Toast.LENGTH_LONG).show()
            --currentPage
        }
    }

    /**
     * Keeps order in a new array: 20 old items and 20 new ones give 40, with the new page at
     * positions 20 to 39.
     */
    private fun concatArray(arr1: JSONArray, arr2: JSONArray): JSONArray {
        val result = JSONArray()
        for (i in 0 until arr1.length()) {
            result.put(arr1.get(i))
        }
        for (i in 0 until arr2.length()) {
            result.put(arr2.get(i))
        }
        return result
    }

    /**
     * The whole combined list goes to SinglePhoto as a JSON string, so position indexes across
     * every page loaded so far.
     */
    private fun handleCardClicks(position: Int) {
        val intent = Intent(this, SinglePhoto::class.java).apply {
            putExtra("json", jsonMain.toString())
            putExtra("position", position)
        }
        startActivity(intent)
    }

}
