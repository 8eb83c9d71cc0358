/*
 * Lists the leagues for one sport and opens the venues of a tapped league. setUpApiUrl takes the
 * sport from the launching intent, titles the toolbar and requests leagues.php through
 * ListBase.callApi. callApi later calls parseResults on the main thread with the reply body.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject

class LeaguesInSport : ListBase() {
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

            // Only toggles the empty-list notice; the adapter is built either way, so an empty
            // array yields a list with no rows under the notice.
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

                val intent = Intent(this, Venues::class.java)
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
            binding.contentMain.emptyList.visibility = View.VISIBLE
        }
    }
}
