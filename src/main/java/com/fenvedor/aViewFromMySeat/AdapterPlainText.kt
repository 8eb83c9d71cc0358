/*
 * Shows the "name" field of each object in a JSON array as a single text row in a RecyclerView and
 * reports taps by array position through the listener. The click handler is attached to the title
 * view, not the row root.
 */
package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ListPlainTextBinding

import org.json.JSONArray
import org.json.JSONObject

class AdapterPlainText(private val data: JSONArray, val listener: (position: Int) -> Unit) : RecyclerView.Adapter<AdapterPlainText.MyViewHolder>() {
    class MyViewHolder(val layout: ListPlainTextBinding) : RecyclerView.ViewHolder(layout.root) {
        val title: TextView = layout.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ListPlainTextBinding = ListPlainTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val jsonObj: JSONObject = data.getJSONObject(position)
        // getString throws JSONException if "name" is absent, which fails the bind for that row.
        holder.title.text = jsonObj.getString("name")

        holder.title.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount() = data.length()
}
