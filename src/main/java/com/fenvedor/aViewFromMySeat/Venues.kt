/*
 * Lists the venues of one league. setUpApiUrl titles the screen with leagueName and requests
 * league.php for leagueId, and parseResults shows avfms.main as image rows. A tap opens Venue with
 * that row's name and photo_type.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class Venues : ListBase() {

    public override fun setUpApiUrl() {
        val leagueId = intent.getStringExtra("leagueId").toString()
        val leagueName = intent.getStringExtra("leagueName").toString()
        // Only the league id goes into the URL; leagueName is used just for the title.
        supportActionBar!!.title = leagueName
        val apiUrl = createApiUrl("league.php", "league_id=$leagueId", 1)

        callApi(apiUrl)
    }

    public override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // An empty array, or any parse failure caught below, shows the empty-list message
            // instead of rows.
            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE

            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)

            // The row's name is passed as the venue extra, the same key the venue screens read.
            viewAdapter = AdapterSimpleImage(jsonMain) { position ->
                // on item clicked
                val jsonObject = jsonMain.getJSONObject(position)
                val name = jsonObject.getString("name")
                val photoType = jsonObject.getString("photo_type")

                val intent = Intent(this@Venues, Venue::class.java)
                intent.putExtra("venue", name)
                intent.putExtra("photoType", photoType)
                startActivity(intent)
            }

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (ex: Exception) {
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }

}
