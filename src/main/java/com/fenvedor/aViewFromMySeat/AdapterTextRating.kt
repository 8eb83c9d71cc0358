/*
 * Binds each object of a JSON array to a card with a name, a star rating, a rating count and an
 * optional note. Rows whose "type" is "header" are styled as larger, unclickable section headings.
 * RecyclerView inflates the binding in onCreateViewHolder and fills it in onBindViewHolder, which
 * reads the array directly for each position. Tapping a non-header row passes its bound position
 * to the listener.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ListTextRatingBinding

import org.json.JSONArray

class AdapterTextRating(
    private val data: JSONArray,
    val listener: (pos: Int) -> Unit ): RecyclerView.Adapter<AdapterTextRating.MyViewHolder>()
{

    class MyViewHolder(val layout: ListTextRatingBinding): RecyclerView.ViewHolder(layout.root) {
        val card: CardView = layout.cardView
        val title: TextView = layout.title
        val rating: RatingBar = layout.star
        val ratingCount: TextView = layout.ratingCount
        val note : TextView = layout.note
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val listItemBinding = ListTextRatingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(listItemBinding)
    }

    override fun getItemCount(): Int {
        return data.length()
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val obj = data.getJSONObject(position)
        try { holder.title.text = obj.getString("name") } catch (e: Exception) { }
        try {
            // An empty rating counts as 0.0, and anything below 1 hides the stars: "" or "0.5"
            // gives GONE, while "3.5" shows three and a half stars. A non-numeric value throws and
            // leaves the bar as it was.
            var rating = obj.getString("rating")
            if (rating == "") { rating = "0.0" }
            if (rating.toFloat() < 1) { holder.rating.visibility = View.GONE } else { holder.rating.visibility = View.VISIBLE }
            holder.rating.rating = rating.toFloat()
        } catch (e: Exception) { }
        try {
            // Cleared first, so a reused holder does not keep the previous row's count
            holder.ratingCount.text = ""
            var rating = obj.getString("rating")
            if (rating == "") { rating = "0.0" }
            val ratingCount = obj.getString("rating_count")
            // The count shows only when both the count and the rating are at least 1, so a
            // "rating_count" of "4" with a rating of "0.0" leaves the text blank.
            if (ratingCount.toInt() >= 1) {
                if (rating.toFloat() >= 1) { holder.ratingCount.text = obj.getString("rating_count") }
            }
        } catch (e: Exception) { }
        try { holder.note.text = obj.getString("note")
            if (obj.getString("note") != "") { holder.note.visibility = View.VISIBLE } else { holder.note.visibility = View.GONE } } catch (e: Exception) { }
        // Both branches set every style because holders are recycled and would otherwise keep a
        // previous row's header or item look.
        if (obj.getString("type") == "header") {
            holder.card.setBackgroundResource(R.color.colorPrimaryVariant)
            holder.title.setTextSize(22F)
            holder.card.setClickable (false)
            holder.ratingCount.visibility = View.GONE
        } else {
            holder.card.setBackgroundResource(R.color.colorPrimary)
            holder.title.setTextSize(18F)
            holder.card.setClickable(true)
            holder.ratingCount.visibility = View.VISIBLE

            holder.layout.root.setOnClickListener { listener(position) }
        }
    }
}
