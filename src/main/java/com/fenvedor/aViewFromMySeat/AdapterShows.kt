/*
 * Lists artists from a JSON array. Objects whose type is "header" are styled as section dividers,
 * and the rest are shown as entries with an optional on-tour tag. Every row, headers included,
 * reports its position to listener when tapped.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListArtistsBinding
import org.json.JSONArray

class AdapterShows(private val data: JSONArray, val context: Context, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<AdapterShows.MyViewHolder>() {
    class MyViewHolder(val layout: ListArtistsBinding) : RecyclerView.ViewHolder(layout.root) {
        val title = layout.title
        val row = layout.row
        val tourTag = layout.tourTag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layout = ListArtistsBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(layout)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jsonObj = data.getJSONObject(position)
        // type and on_tour are read before the branch, so even header objects need both keys or
        // getString throws.
        val type = jsonObj.getString("type")
        val onTour = jsonObj.getString("on_tour")

        holder.title.text = jsonObj.getString("name")

        // Background, text size and tag are all set in each branch because a recycled holder may
        // have last shown the other kind of row.
        if(type == "header") {
            holder.row.setBackgroundResource(R.color.colorPrimaryVariant)
            holder.title.setTextSize(24f)
            holder.tourTag.visibility = View.GONE
        }
        else {
            holder.row.setBackgroundResource(R.color.colorPrimary)
            holder.title.setTextSize(18f)

            // Only the exact string "1" shows the tag; any other value, such as "true" or "0",
            // hides it.
            if(onTour == "1") {
                holder.tourTag.visibility = View.VISIBLE
            }
            else {
                holder.tourTag.visibility = View.GONE
            }
        }
        holder.layout.root.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount(): Int {
        return data.length()
    }
}
