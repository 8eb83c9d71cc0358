package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

class TrophyAdapter(
    private val trophyList: List<Badges.TrophyData>, // Your trophy data
    private val onTrophyClicked: (Badges.TrophyData) -> Unit // Click callback
) : RecyclerView.Adapter<TrophyAdapter.TrophyViewHolder>() {

    // ViewHolder to hold the ImageButton view
    inner class TrophyViewHolder(val imageButton: ImageButton) : RecyclerView.ViewHolder(imageButton)

    // Inflate the preference_trophy.xml layout for each item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrophyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * The layout root must be an ImageButton; any other root makes this cast throw.
         */
        val imageButton = inflater.inflate(
            R.layout.preference_trophy,
            parent,
            false
        ) as ImageButton
        return TrophyViewHolder(imageButton)
    }

    // Bind trophy data to the ImageButton using Picasso
    override fun onBindViewHolder(holder: TrophyViewHolder, position: Int) {
        val trophy = trophyList[position]

        // Load the trophy image using Picasso
        val imageURL = apiHost() + trophy.rawImagePath
        // The same drawable covers loading and failure, so a broken path still shows a trophy
        // placeholder.
        Picasso.get()
            .load(imageURL)
            .placeholder(R.drawable.trophy_placeholder)  // Placeholder image while loading
            .error(R.drawable.trophy_placeholder)       // Error image if loading fails
            .into(holder.imageButton)

        // Set on every bind so a recycled holder reports the item now shown, not the one it held
        // before.
        holder.imageButton.setOnClickListener {
            onTrophyClicked(trophy)
        }

    }

    // Return the size of the list
    override fun getItemCount(): Int = trophyList.size
}
