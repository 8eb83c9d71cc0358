/*
 * Binds each object of a JSON array to a leaderboard row in a RecyclerView, where the array index
 * sets both the row order and the rank shown. Each row shows the entry's name, an optional total,
 * an avatar loaded through Picasso, and a background colour that marks the row whose name equals
 * myUsername. Taps pass the bound position to the listener, which the caller maps back to the same
 * array.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ListLeaderboardBinding
import com.squareup.picasso.Picasso

import org.json.JSONArray
import org.json.JSONObject

class AdapterLeaderBoards(private val data: JSONArray, private val myUsername: String, val listener: (position: Int) -> Unit) : RecyclerView.Adapter<AdapterLeaderBoards.MyViewHolder>() {
    class MyViewHolder(val layout: ListLeaderboardBinding) : RecyclerView.ViewHolder(layout.root) {
        val row: RelativeLayout = layout.row
        val itemPosition: TextView = layout.itemPosition
        val image: ImageView = layout.image
        val title: TextView = layout.itemTitle
        val description: TextView = layout.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ListLeaderboardBinding = ListLeaderboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item: JSONObject = data.getJSONObject(position)
        // Avatar URL is apiHost() + "/avatar/" + the stored value; getString throws JSONException
        // if "avatar" is absent, which fails the whole bind.
        val avatarPath: String = apiHost() + "/avatar/"+item.getString("avatar")


        // Rank is one-based: position 0 shows "1", position 9 shows "10".
        holder.itemPosition.text = (position + 1).toString()
        val username: String = item.getString("name")
        holder.title.text = username



        // "total" is optional: when the key is absent getString throws and the description is
        // hidden, so a recycled holder's earlier total is not left showing.
        try
        {
            holder.description.text = item.getString("total")
            holder.description.visibility = View.VISIBLE
        }
        catch(e:Exception)
        {
            holder.description.visibility = View.GONE
        }



        // Highlight the current user's own entry
        if(username == myUsername)
            // Both branches set a colour because holders are reused; without the else, a
            // highlighted holder would keep that colour when bound to another user.
            holder.row.setBackgroundColor(ContextCompat.getColor(holder.title.context, R.color.colorHighlight))
        else
            holder.row.setBackgroundColor(ContextCompat.getColor(holder.title.context, R.color.colorPrimary))


        Picasso.get().load(avatarPath).placeholder(R.drawable.placeholder).into(holder.image)


        // The lambda captures the position at bind time, so the listener receives the index into
        // data.
        holder.row.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount() = data.length()
}
