/*
 * Lists the signed-in user's favourite artists. setUpApiUrl asks my_favorite.php for artist
 * favourites for myUsername. parseResults stores the returned array in jsonMain, shows a
 * favourites-specific empty message when it is empty, and binds it to the recycler view with
 * AdapterSimpleImage. Tapping a row opens Artist with that artist's name.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class FavoriteArtists : ListBase() {

    public override fun setUpApiUrl() {
        // Call my favorites API endpoint. Get user type artist favorites.
        callApi(createApiUrl("my_favorite.php", "type=artists&name=$myUsername", 1))
    }

    override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // Empty results get favourites-specific text and image instead of the layout defaults.
            if (jsonMain.length() == 0) {
                // Show empty man message
                binding.contentMain.emptyListTitle.text = getString(R.string.no_favorites_found)
                binding.contentMain.emptyListSubTitle.text =
                    getString(R.string.look_for_favorites_button)
                binding.contentMain.emptyListImage.setImageResource(R.drawable.no_favorites)
                binding.contentMain.emptyListImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            // use a linear layout manager
            viewManager = LinearLayoutManager(this)

            viewAdapter = AdapterSimpleImage(jsonMain) { position ->
                // get object from json using position
                val favorite = jsonMain.getJSONObject(position)
                val artist = favorite.getString("name")

                val intent = Intent(this, Artist::class.java)
                intent.putExtra("artist", artist)
                startActivity(intent)
            }

            val recyclerView = binding.contentMain.myRecyclerView
            recyclerView.setHasFixedSize(true)

            recyclerView.apply {
                layoutManager = viewManager
                adapter = viewAdapter
                // Inside apply, "this" is the RecyclerView, so the qualified form is needed to set
                // the activity field, which the local val of the same name hides.
                this@FavoriteArtists.recyclerView = this
            }
        } catch (e: Exception) {
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }
}
