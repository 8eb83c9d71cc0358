/*
 * Renders each JSON object of a photo feed as a card in a RecyclerView, filling venue, teams,
 * member, seat location, note, rating and a play marker from the object's string fields. Pictures
 * go through Picasso: the photo under apiHost() + "/wallpaper/" and the avatar under apiHost() +
 * "/avatar/". Most fields are read inside try blocks, so a missing key blanks or hides its view
 * instead of failing the bind, while "image", "rating" and "video" are read without one and must
 * be present. The last card also shows an end-of-list footer, and taps pass the position to the
 * listener.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ListPhotoCardBinding
import com.squareup.picasso.Picasso

import org.json.JSONArray
import org.json.JSONObject

class AdapterPhotoCard(private val data: JSONArray, val listener: (position: Int) -> Unit) : RecyclerView.Adapter<AdapterPhotoCard.MyViewHolder>() {
    class MyViewHolder(val layout: ListPhotoCardBinding) : RecyclerView.ViewHolder(layout.root) {
        val avatar: ImageView = layout.avatar
        val image: ImageView = layout.image
        val btnPlay: ImageView = layout.btnPlay
        val rating: RatingBar = layout.rating
        val itemMember: TextView = layout.itemMember
        val itemVenue: TextView = layout.itemVenue
        val itemHome: TextView = layout.itemHome
        val itemNote: TextView = layout.itemNote
        val sectionName: TextView = layout.sectionName
        val rowName: TextView = layout.rowName
        val seatName: TextView = layout.seatName
        val endOfList: LinearLayout = layout.endOfList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ListPhotoCardBinding = ListPhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // This local shadows the array property for the rest of the method; itemCount below still
        // refers to the adapter.
        val data: JSONObject = data.getJSONObject(position)
        val imagePath: String = apiHost() + "/wallpaper/"+data.getString("image")

        Picasso.get().load(imagePath).placeholder(R.drawable.placeholder).into(holder.image)

        var avatarPath: String
        try {
            avatarPath = data.getString("avatar")
            // Strips any "/avatar/" segment first, so both "/avatar/a.png" and "a.png" become
            // apiHost() + "/avatar/a.png".
            avatarPath = avatarPath.replace("/avatar/", "")
            avatarPath = apiHost() + "/avatar/$avatarPath"

            // An empty avatar value loads the bundled ic_avatar instead of requesting a URL that
            // ends in "/avatar/".
            if (data.getString("avatar") != "") {
                Picasso.get().load(avatarPath).placeholder(R.drawable.ic_avatar).into(holder.avatar)
            }
            else {
                Picasso.get().load(R.drawable.ic_avatar).placeholder(R.drawable.placeholder).into(holder.avatar)
            }
        } catch(_: Exception) {
            Picasso.get().load(R.drawable.ic_avatar).placeholder(R.drawable.placeholder).into(holder.avatar)
        }

        try {
            holder.itemVenue.text = data.getString("venue")
        } catch(_: Exception) { holder.itemVenue.text = "" }

        var homeTeam: String = ""
        // The joiner stays "," when photo_type is missing or getVerb throws; otherwise it is
        // getVerb's result. With home "A", away "B" and no photo_type, the line reads "A , B".
        var at: String = ","

        try {
            val type: String = data.getString("photo_type")
            at = getVerb(type)
        }
        catch(_: Exception) {}

        // The text is set only after both keys read without throwing; homeTeam also drives the
        // visibility check below.
        try {
            if (data.getString("home") != "") {
                homeTeam = data.getString("home")
            }
            if (data.getString("away") != "") {
                homeTeam += " $at " + data.getString("away")
            }
            holder.itemHome.text = homeTeam
        } catch(_: Exception) {}

        try {
            holder.itemMember.text = data.getString("member")
        } catch(_: Exception) { holder.itemMember.text = "" }

        try {
            holder.sectionName.text = data.getString("section")
        } catch(_: Exception) { holder.sectionName.text = "" }

        try {
            holder.rowName.text = data.getString("row")
        } catch(_: Exception) { holder.rowName.text = "" }

        try {
            holder.seatName.text = data.getString("seat")
        } catch(_: Exception) { holder.seatName.text = "" }

        // A missing note leaves this empty, which hides itemNote below.
        var note: String = ""
        try {
            note = data.getString("note")

            try {
                holder.itemNote.text = note
            } catch(_: Exception) {}
        } catch(_: Exception) {}

        // Visibility is set in both branches because holders are reused and may carry a previous
        // card's state.
        if (homeTeam == "") {
            holder.itemHome.visibility = View.GONE
        }
        else {
            holder.itemHome.visibility = View.VISIBLE
        }

        if (note == "") {
            holder.itemNote.visibility = View.GONE
        }
        else {
            holder.itemNote.visibility = View.VISIBLE
        }

        // An empty rating counts as 0.0; any other non-numeric text makes toFloat throw
        // NumberFormatException. Ratings under 1.0, such as "0.5", hide the bar.
        var rating: String = data.getString("rating")
        if (rating == "") { rating = "0.0" }

        if (rating.toFloat() < 1.0f) {
            holder.rating.visibility = View.GONE
        }
        else {
            holder.rating.visibility = View.VISIBLE
        }
        holder.rating.rating = rating.toFloat()

        // A non-empty "video" value marks the card as playable by showing the play icon.
        if(data.getString("video") != "")
            holder.btnPlay.visibility = View.VISIBLE
        else
            holder.btnPlay.visibility = View.GONE

        // Only the last position gets the footer: with 5 items, position 4 shows it and 0 to 3
        // hide it.
        if (position == (itemCount - 1))
            holder.endOfList.visibility = View.VISIBLE
        else
            holder.endOfList.visibility = View.GONE

        holder.layout.root.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount() = data.length()
}
