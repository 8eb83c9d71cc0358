/*
 * Requests the favorite venues for myUsername from my_favorite.php and shows them in a list.
 * setUpApiUrl sends the request. parseResults takes the reply text, reads the "main" array under
 * "avfms", shows or hides the empty-state panel, and binds an AdapterSimpleImage to the recycler
 * view. Tapping a row opens Venue with that row's "name" as the "venue" extra.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class FavoriteVenues : ListBase() {
    /**
     * The third argument is fixed at 1 here. Featured passes its changing currentPage in that same
     * position.
     */
    override fun setUpApiUrl() {
        callApi(
            createApiUrl(
                "my_favorite.php",
                "type=venues&name=$myUsername",
                1
            )
        )
    }

    override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // An empty array still goes on to build an adapter with zero rows. Only the
            // empty-state panel's text and image are set in that case.
            if (jsonMain.length() == 0) {
                binding.contentMain.emptyListTitle.text =
                    getString(R.string.no_favorites_found)
                binding.contentMain.emptyListSubTitle.text =
                    getString(R.string.look_for_favorites_button)
                binding.contentMain.emptyListImage.setImageResource(R.drawable.no_favorites)
                binding.contentMain.emptyListImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)
            // The click lambda reads the jsonMain property at tap time, so position indexes
            // whichever array was parsed last.
            viewAdapter = AdapterSimpleImage(jsonMain) { position ->
                val venueName = jsonMain.getJSONObject(position).getString("name")
                val intent = Intent(this, Venue::class.java)
                intent.putExtra("venue", venueName)
                startActivity(intent)
            }

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (error: Exception) {
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }
}
