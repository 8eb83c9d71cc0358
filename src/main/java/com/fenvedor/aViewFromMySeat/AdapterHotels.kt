package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListHotelsBinding
import com.squareup.picasso.Picasso
import org.json.JSONArray
import org.json.JSONObject

class AdapterHotels(private val data: JSONArray, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<AdapterHotels.MyViewHolder>() {

    // This is where you inflate the layout (like From XML)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // Get the layout inflater
        val layoutInflater = LayoutInflater.from(parent.context)

        // Inflate the cell layout from "list_hotels.xml"
        val cellForRow = ListHotelsBinding.inflate(layoutInflater, parent, false)

        // Return a new holder instance
        return MyViewHolder(cellForRow)

    }

    // Binds each row in the ViewHolder by setting the title
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Holder is of type MyViewHolder
        // postion is the row number
        // Get element from data at this position
        val obj: JSONObject = data.getJSONObject(position)

        try {
            // Each entry needs "name", "price" and "image". A missing key throws, and the image
            // load is then skipped.
            holder.title.text = obj.getString("name")
            holder.price.text = obj.getString("price")
            val image = obj.getString("image")
            // Requests image URLs over https instead of http.
            val secureImage = image.replace("http://", "https://")
            // The placeholder shows until the load completes. into() replaces any earlier pending
            // request on a recycled ImageView.
            Picasso.get().load(secureImage)
                .placeholder(R.drawable.placeholder)
                .into(holder.image)
        } catch (e: Exception) {
            // Malformed entries are shown as far as they were filled
        }

        // Clicking a row
        holder.layout.root.setOnClickListener {
            // Reports the index into data as bound.
            listener(position)
        }
    }

    // Number of rows
    override fun getItemCount(): Int {
        return data.length()
    }

    // Instead of findViewById we access the views from the binding
    class MyViewHolder(val layout: ListHotelsBinding) : RecyclerView.ViewHolder(layout.root) {

        val image: ImageView = layout.image
        val title: TextView = layout.itemTitle
        val price: TextView = layout.price


    }

}
