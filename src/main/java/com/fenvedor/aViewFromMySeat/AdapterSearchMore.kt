/*
 * Shows a flat JSON array of search results, one object per row, each with a name, an optional
 * description and a Picasso thumbnail. Unlike AdapterSearch it has no header or footer rows. A tap
 * on the results view passes the row position to listener.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListSearchMoreBinding
import com.squareup.picasso.Picasso
import org.json.JSONArray

class AdapterSearchMore(
    private val data: JSONArray,
    val listener: (Int) -> Unit
) : RecyclerView.Adapter<AdapterSearchMore.MyViewHolder>() {
    class MyViewHolder(val layout: ListSearchMoreBinding) : RecyclerView.ViewHolder(layout.root) {
        val image = layout.image
        val title = layout.itemTitle
        val description = layout.description
        val results = layout.results
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layout = ListSearchMoreBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(layout)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jsonObj = data.getJSONObject(position)
        // Built like the search thumbnails, as apiHost() plus "/thumb/" plus the image name, which
        // every object must carry or getString throws.
        val url = apiHost() + "/thumb/" + jsonObj.getString("image")
        holder.title.text = jsonObj.getString("name")

        // getString throws for a missing description, so the view is hidden for that row and shown
        // again when a later bind finds one.
        try {
            holder.description.text = jsonObj.getString("description")
            holder.description.visibility = View.VISIBLE
        } catch (e: Exception) {
            holder.description.visibility = View.GONE
        }

        Picasso
            .get()
            .load(url)
            .placeholder(R.drawable.placeholder)
            .into(holder.image)

        holder.results.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount(): Int {
        return data.length()
    }
}
