/*
 * Shows a JSON array of trophies as rows with a name, an image loaded through Picasso and a
 * two-part progress bar. Earned trophies get the brighter title colour, and new ones get a
 * highlighted background. Each bind reads has_trophy, new_trophy, progress and photos as strings,
 * using "false" or "0" when a key is missing or empty. It turns progress into the layout weights
 * of a green and a blank LinearLayout. Tapping a row passes its position to the listener.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ListTrophiesBinding
import com.squareup.picasso.Picasso

import org.json.JSONArray

class AdapterTrophies(
    private val data: JSONArray,
    val listener: (pos: Int) -> Unit ): RecyclerView.Adapter<AdapterTrophies.MyViewHolder>()
{
    class MyViewHolder(val layout: ListTrophiesBinding): RecyclerView.ViewHolder(layout.root) {
        val title: TextView = layout.title
        val image: ImageView = layout.image
        val yourProgress: TextView = layout.yourProgress
        val progressGreen: LinearLayout = layout.progressGreen
        val progressBlank: LinearLayout = layout.progressBlank
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val listItemBinding = ListTrophiesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(listItemBinding)
    }

    override fun getItemCount(): Int {
        return data.length()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val obj = data.getJSONObject(position)

        // The title is dimmed only for the exact string "false", which is also what a missing key
        // leaves in place.
        var hasTrophy = "false"
        try { hasTrophy = obj.getString("has_trophy") } catch (e: Exception) { }
        if (hasTrophy == "false") {
            holder.title.setTextColor(ContextCompat.getColor(holder.title.context, R.color.colorOnPrimaryLight))
        } else {
            holder.title.setTextColor(ContextCompat.getColor(holder.title.context, R.color.colorOnPrimary))
        }

        var newTrophy = "false"
        try { newTrophy = obj.getString("new_trophy") } catch (e: Exception) { }
        if (newTrophy == "true") {
            holder.layout.root.setBackgroundColor(ContextCompat.getColor(holder.title.context, R.color.colorHighlight))
        } else {
            holder.layout.root.setBackgroundColor(ContextCompat.getColor(holder.title.context, R.color.colorPrimary))
        }

        try { holder.title.text = obj.getString("name") } catch (e: Exception) { }
        var progress = "0"
        try { progress = obj.getString("progress")
            if (progress == "") { progress = "0" } } catch (e: Exception) { }
        var maxProgress = "0"
        try { maxProgress = obj.getString("photos")
            if (maxProgress == "") { maxProgress = "0" } } catch (e: Exception) { }

        var progressText = ""
        var progressWeight = 1F
        // A held trophy, or progress at or above the goal, fills the bar and shows goal/goal, so
        // has_trophy "true" with photos "10" reads "10/10". Otherwise progress "3" with photos
        // "10" gives the green part weight 0.3, the blank part 0.7 and the text "3/10". Two zeros
        // take the first branch, so they never reach the division.
        if (hasTrophy == "true" || progress.toInt() >= maxProgress.toInt()) {
            progressText = "$maxProgress/$maxProgress"
            progressWeight = 1F
            // The blank part is hidden rather than weighted 0, and the green weight is reset to 1
            // because a recycled holder may still carry a partial weight.
            holder.progressGreen.layoutParams = (holder.progressGreen.layoutParams as LinearLayout.LayoutParams).apply { weight = progressWeight }
            holder.progressBlank.visibility = View.GONE
        } else {
            progressText = "$progress/$maxProgress"
            progressWeight = progress.toFloat() / maxProgress.toFloat()
            holder.progressBlank.visibility = View.VISIBLE
            holder.progressGreen.layoutParams = (holder.progressGreen.layoutParams as LinearLayout.LayoutParams).apply { weight = progressWeight }
            holder.progressBlank.layoutParams = (holder.progressBlank.layoutParams as LinearLayout.LayoutParams).apply { weight = 1F - progressWeight }
        }
        holder.yourProgress.text = progressText

        // Picasso shows the placeholder until the image at the API host plus the relative "image"
        // path arrives.
        val imageURL = apiHost() + obj.getString("image")
        Picasso.get()
            .load(imageURL)
            .placeholder(R.drawable.placeholder)
            .into(holder.image)


        holder.layout.root.setOnClickListener {
            listener(position)
        }
    }


}
