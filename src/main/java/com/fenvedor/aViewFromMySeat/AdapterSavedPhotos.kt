package com.fenvedor.aViewFromMySeat

import android.media.ThumbnailUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvedor.aViewFromMySeat.databinding.ListSimpleImageBinding
import com.squareup.picasso.Picasso

import java.io.File
import java.io.IOException

import org.json.JSONArray
import org.json.JSONObject

/**
 * Entries point to local files through "image". "file_type" defaults to "image" when absent, so
 * only an explicit "video" gets a thumbnail.
 */
class AdapterSavedPhotos(private val data: JSONArray, val listener: (position: Int) -> Unit) : RecyclerView.Adapter<AdapterSavedPhotos.MyViewHolder>() {
    class MyViewHolder(val layout: ListSimpleImageBinding) : RecyclerView.ViewHolder(layout.root) {
        val title: TextView = layout.title
        val description: TextView = layout.description
        var image: ImageView = layout.image
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ListSimpleImageBinding = ListSimpleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val entry: JSONObject = data.getJSONObject(position)

        var mediaPath: String = ""
        try { mediaPath = entry.getString("image") } catch(_: Exception) {}

        var fileType: String = "image"
        try { fileType = entry.getString("file_type") } catch(_: Exception) {}

        try { holder.title.text = entry.getString("venue") } catch(_: Exception) { holder.title.text = "" }

        var section: String = ""
        try { section = entry.getString("section") } catch(_: Exception) {}

        if (section != "") {
            holder.description.visibility = View.VISIBLE
        }
        else {
            holder.description.visibility = View.GONE
        }

        // The text is set even when empty, so a reused holder does not keep the previous row's
        // section.
        holder.description.text = section

        // A reused holder's picture and pending load are cleared first. With an empty path, no image
        // load is started for this row.
        Picasso.get().cancelRequest(holder.image)
        holder.image.setImageDrawable(null)
        if(mediaPath != "") {
            // Videos get a generated thumbnail; images are loaded straight from the local file
            if (fileType == "video") {
                // The thumbnail is decoded synchronously during bind at a requested 640x480. This
                // overload requires API 29 and throws IOException if the file cannot be read; the
                // row then shows the placeholder.
                try {
                    holder.image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(File(mediaPath), Size(640, 480), null))
                } catch (e: IOException) {
                    holder.image.setImageResource(R.drawable.placeholder)
                }
            } else {
                val imageFile: File = File(mediaPath)
                // Picasso loads the file off the main thread and shows the placeholder until it is
                // ready.
                Picasso.get().load(imageFile).placeholder(R.drawable.placeholder).into(holder.image)
            }
        }

        holder.layout.root.setOnClickListener {
            listener(position)
        }
    }

    override fun getItemCount() = data.length()
}
