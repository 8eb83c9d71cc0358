/*
 * Binds venue-style JSON objects to rows with a large image, a title, an optional description and
 * a defunct marker. Each field is read inside its own try block. Missing keys become empty
 * strings, hidden views or views left as they were, and a tap anywhere on the row reports its
 * position to listener.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListSimpleImageBinding
import com.squareup.picasso.Picasso
import org.json.JSONArray

class AdapterSimpleImage(
    private val data: JSONArray,
    val listener: (Int) -> Unit
) :
    RecyclerView.Adapter<AdapterSimpleImage.MyViewHolder>() {
    class MyViewHolder(val layout: ListSimpleImageBinding) : RecyclerView.ViewHolder(layout.root) {
        val title = layout.title
        val description = layout.description
        val defunct = layout.defunct
        var image = layout.image
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layout = ListSimpleImageBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(layout)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jsonObj = data.getJSONObject(position)
        // Missing keys become "" so the URL and visibility checks below can compare against an
        // empty string.
        val headerImage = try {
            jsonObj.getString("header_image")
        } catch (e: Exception) {
            ""
        }
        val venueImage = try {
            jsonObj.getString("image")
        } catch (e: Exception) {
            ""
        }
        // header_image takes priority: header_image "h.jpg" gives apiHost() + "/headers/h.jpg";
        // otherwise image "v.jpg" gives apiHost() + "/wallpaper/v.jpg".
        val url = if(headerImage != "") {
            apiHost() + "/headers/$headerImage"
        }
        else {
            apiHost() + "/wallpaper/$venueImage"
        }

        // A missing name is ignored, leaving whatever title the holder already shows.
        try {
            holder.title.text = jsonObj.getString("name")
        } catch (e: Exception) {
        }

        val description = try {
            jsonObj.getString("description")
        } catch (e: Exception) {
            ""
        }
        if(description != "") {
            holder.description.visibility = View.VISIBLE
        }
        else {
            holder.description.visibility = View.GONE
        }
        // Set even when empty so a reused holder does not carry over the previous description.
        holder.description.text = description

        try {
            val defunct = jsonObj.getString("defunct")
            if(defunct == "1") {
                holder.defunct.visibility = View.VISIBLE
            }
            else {
                holder.defunct.visibility = View.GONE
            }
        } catch (e: Exception) {
            // no defunct flag -- leave the visibility as it is
        }

        // The choice depends only on image: when it is empty, no_venue_img is loaded instead of
        // url, whether or not header_image is set.
        if(venueImage != "") {
            Picasso
                .get()
                .load(url)
                .placeholder(R.drawable.placeholder)
                .into(holder.image)
        }
        else {
            Picasso
                .get()
                .load(apiHost() + "/images/no_venue_img.png")
                .placeholder(R.drawable.placeholder)
                .into(holder.image)
        }

        holder.layout.root.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount(): Int {
        return data.length()
    }
}
