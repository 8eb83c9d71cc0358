/*
 * Shows a JSON array as a plain text list of each object's name, one row per object, and calls
 * listener with the row position when a title is tapped.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListPlainTextBinding
import org.json.JSONArray

class AdapterStates(
    private val data: JSONArray,
    val listener: (Int) -> Unit
) :
    RecyclerView.Adapter<AdapterStates.MyViewHolder>() {
    class MyViewHolder(val layout: ListPlainTextBinding) : RecyclerView.ViewHolder(layout.root) {
        val title = layout.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layout = ListPlainTextBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(layout)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jsonObj = data.getJSONObject(position)
        // Every object needs a name key, or getString throws; the click listener sits on the title
        // view, not on the whole row.
        holder.title.text = jsonObj.getString("name")

        holder.title.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount(): Int {
        return data.length()
    }
}
