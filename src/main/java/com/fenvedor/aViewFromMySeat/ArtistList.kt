/*
 * Gives ShowList the artist script, the filter hint and an AdapterArtists whose row taps open
 * Artist with that row's name.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import org.json.JSONArray

/**
 * The artists index: ShowList's screen (header rows, on-tour tags, a name filter and the scroll
 * hint) over the artist list; a row opens Artist.
 */
class ArtistList : ShowList() {

    override val listScript = "artist_list.php"
    override val filterHint = R.string.filter_artists

    override fun rowsAdapter(rows: JSONArray): RecyclerView.Adapter<*> = AdapterArtists(rows) { position ->
        val jsonObj = rows.getJSONObject(position)
        // Header rows share the array with the artists but have type "header", and tapping them
        // opens nothing.
        if (jsonObj.getString("type") != "header") {
            val intent = Intent(this, Artist::class.java)
            intent.putExtra("artist", jsonObj.getString("name"))
            startActivity(intent)
        }
    }
}
