package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListArtistsBinding
import org.json.JSONArray
import org.json.JSONObject

class AdapterArtists(private val data: JSONArray, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<AdapterArtists.MyViewHolder>() {

    // This is where you inflate the layout (like From XML)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // Get the layout inflater
        val layoutInflater = LayoutInflater.from(parent.context)

        // Inflate the cell layout from "list_artists.xml"
        val cellForRow = ListArtistsBinding.inflate(layoutInflater, parent, false)

        // Return a new holder instance
        return MyViewHolder(cellForRow)

    }

    // Binds each row in the ViewHolder by setting the title
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Holder is of type MyViewHolder
        // postion is the row number

        // Get element from data at this position

        val obj: JSONObject = data.getJSONObject(position)
        // Every entry needs "type", "on_tour" and "name". getString throws JSONException if one is
        // missing, and nothing here catches it.
        val section = obj.getString("type")
        val tour = obj.getString("on_tour")

        holder.title.text = obj.getString("name")

        // Every branch sets background, text size and tag visibility. A recycled holder would
        // otherwise keep the previous row's look.
        if (section == "header"){
            holder.row.setBackgroundResource(R.color.colorPrimaryVariant)
            holder.title.textSize = 24F
            holder.tourTag.visibility = View.GONE
        } else {
            holder.row.setBackgroundResource(R.color.colorPrimary)
            holder.title.textSize = 18F
            // Only the exact string "1" shows the tour tag; any other value hides it.
            if (tour == "1") {
                holder.tourTag.visibility = View.VISIBLE
            } else {
                holder.tourTag.visibility = View.GONE
            }
        }

        // Clicking a row
        holder.layout.root.setOnClickListener(View.OnClickListener {
            // Reports the index into data as bound, so the caller can read the same array entry.
            listener(position)
        })


    }



    // Number of rows
    override fun getItemCount(): Int {
        return data.length()
    }

    // Instead of findViewById we access the views from the binding
    class MyViewHolder(val layout: ListArtistsBinding) : RecyclerView.ViewHolder(layout.root) {

        val title: TextView = layout.title
        val row: LinearLayout = layout.row
        val tourTag: LinearLayout = layout.tourTag

    }

}
