/*
 * Lists the leagues for one sport in the same way as the venue flow, but a tapped league opens its
 * teams instead. The sport comes from the launching intent. ListBase.callApi fetches leagues.php
 * and calls parseResults on the main thread, which fills jsonMain and builds the list.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class LeaguesInSportForTeams : ListBase() {
    override fun setUpApiUrl() {
        val photoType = intent.getStringExtra("photoType").toString()

        val sportTitle = getSportResource(photoType, applicationContext)
        supportActionBar!!.setTitle(sportTitle)

        val url = createApiUrl("leagues.php", "photo_type=" + photoType, 1)
        callApi(url)
    }

    override fun parseResults(serverMsg: String) {
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")

            // An empty main array shows the notice, but the RecyclerView is still set up, with no
            // rows.
            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = View.VISIBLE
            } else {
                binding.contentMain.emptyList.visibility = View.GONE
            }

            viewManager = LinearLayoutManager(this)
            viewAdapter = AdapterSimpleImage(
                jsonMain
            ) { leagueIndex ->
                val jso = jsonMain.getJSONObject(leagueIndex)
                val leagueId = jso.getString("league_id")
                val leagueName = jso.getString("abbr")

                // Passes the league's id and abbr on as leagueId and leagueName for the Teams
                // screen.
                val intent = Intent(this, Teams::class.java)
                intent.putExtra("leagueId", leagueId)
                intent.putExtra("leagueName", leagueName)
                startActivity(intent)
            }

            recyclerView = binding.contentMain.myRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        } catch (e: Exception) {
            // Any parse failure, such as a missing avfms or main key, leaves only the empty-list
            // notice and no adapter.
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }
}
