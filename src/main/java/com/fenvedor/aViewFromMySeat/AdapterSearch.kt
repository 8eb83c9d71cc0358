/*
 * Turns a JSON array of search rows into a RecyclerView list. Each object is drawn as a section
 * header, a footer or a result, chosen by its is_header and is_footer flags. Each bind fills the
 * shared row layout, shows one of those three parts and loads a thumbnail with Picasso. Taps on
 * results and footers pass the position to listener, so the caller can look the object up in the
 * same array.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListSearchBinding
import com.squareup.picasso.Picasso
import org.json.JSONArray

/**
 * context is used only by localizeTitle for its string resource lookups.
 */
class AdapterSearch(
    private val context: Context,
    private val data: JSONArray,
    val listener: (Int) -> Unit
) :
    RecyclerView.Adapter<AdapterSearch.MyViewHolder>() {
    class MyViewHolder(val layout: ListSearchBinding) : RecyclerView.ViewHolder(layout.root) {
        val searchHeader = layout.searchHeader
        val searchFooter = layout.searchFooter
        val results = layout.results
        val image = layout.image
        val title = layout.itemTitle
        val description = layout.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layout = ListSearchBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(layout)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jsonObj = data.getJSONObject(position)
        // For image "a.jpg" this gives apiHost() + "/thumb/a.jpg"; a missing image key throws
        // before anything is bound.
        val url = apiHost() + "/thumb/" + jsonObj.getString("image")
        holder.title.text = jsonObj.getString("name")

        // A missing description key makes getString throw, and the row then hides the description
        // instead of showing stale text from a recycled holder.
        try {
            holder.description.text = jsonObj.getString("description")
            holder.description.visibility = View.VISIBLE
        } catch (e: Exception) {
            holder.description.visibility = View.GONE
        }

        // Every object must carry both flags, since getString throws when a key is absent; if both
        // are "yes" the header branch wins.
        val isHeader = jsonObj.getString("is_header")
        val isFooter = jsonObj.getString("is_footer")
        // Every branch sets all three visibilities because holders are reused and would otherwise
        // keep the previous row's layout.
        if(isHeader.equals("yes", ignoreCase = true)) {
            holder.searchHeader.text = localizeTitle(jsonObj.getString("name"))
            holder.searchHeader.visibility = View.VISIBLE
            holder.searchFooter.visibility = View.GONE
            holder.results.visibility = View.GONE
        }
        else if(isFooter.equals("yes", ignoreCase = true)) {
            holder.searchHeader.visibility = View.GONE
            holder.searchFooter.visibility = View.VISIBLE
            holder.results.visibility = View.GONE
        }
        else {
            holder.searchHeader.visibility = View.GONE
            holder.searchFooter.visibility = View.GONE
            holder.results.visibility = View.VISIBLE
        }

        Picasso
            .get()
            .load(url)
            .placeholder(R.drawable.placeholder)
            .into(holder.image)

        holder.results.setOnClickListener {
            listener(position)
        }

        holder.searchFooter.setOnClickListener {
            listener(position)
        }
    }

    // we need to know the resource name in our local string resource file
    private fun localizeTitle(title: String): String {
        val res = context.resources
        val name = title.lowercase()
        // getIdentifier returns 0 when no resource matches, so a title "Venues" is looked up as
        // "venues" and comes back unchanged if that string does not exist.
        val id = res.getIdentifier(name, "string", context.packageName)
        return if (id != 0) {
            context.getString(id)
        } else {
            title
        }
    }

    override fun getItemCount(): Int {
        return data.length()
    }
}
