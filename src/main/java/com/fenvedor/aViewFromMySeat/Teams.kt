/*
 * Lists the teams of one league. setUpApiUrl takes the league id and name from the launching
 * intent and requests league_teams.php. parseResults then turns the reply's avfms.main array into
 * a list whose rows open the Team screen with that row's venue, team name and photo type.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View.GONE
import android.view.View.VISIBLE
import org.json.JSONObject

class Teams : ListBase() {
    override fun setUpApiUrl() {
        val leagueId = intent.getStringExtra("leagueId").toString()
        val league_name = intent.getStringExtra("leagueName").toString()
        supportActionBar!!.title = league_name
        val apiUrl = createApiUrl("league_teams.php",
            "league_id="+leagueId,
            1
        )
        callApi(apiUrl)
    }
    override fun parseResults(serverMsg: String){
        try {
            json = JSONObject(serverMsg)
            jsonAll = json.getJSONObject("avfms")
            jsonMain = jsonAll.getJSONArray("main")
            // An empty array shows the empty-list notice, and a non-empty one hides it.
            if (jsonMain.length() == 0) {
                binding.contentMain.emptyList.visibility = VISIBLE
            }else{
                binding.contentMain.emptyList.visibility = GONE
            }
            viewManager = androidx.recyclerview.widget.LinearLayoutManager(this)
            // The click handler reads venue, team_name and photo_type from the JSON object at the
            // tapped position. It runs later, so a missing key throws during the click rather than
            // inside this try block.
            viewAdapter = AdapterSimpleImage(jsonMain){
                position ->
                val result = jsonMain.getJSONObject(position)
                val venue = result.getString("venue")
                val team_name = result.getString("team_name")
                val photoType = result.getString("photo_type")
                val intent = Intent(this, Team::class.java)
                intent.putExtra("venue", venue)
                intent.putExtra("team", team_name)
                intent.putExtra("photoType", photoType)
                startActivity(intent)
            }
            val myRecyclerView = binding.contentMain.myRecyclerView
            myRecyclerView.setHasFixedSize(true)
            myRecyclerView.layoutManager = viewManager
            myRecyclerView.adapter = viewAdapter
            recyclerView = myRecyclerView
        } catch (e: Exception) {
            // Any parse failure, such as a missing avfms or main key, leaves the list unset and
            // shows the empty-list notice.
            binding.contentMain.emptyList.visibility = VISIBLE
        }
    }
}
