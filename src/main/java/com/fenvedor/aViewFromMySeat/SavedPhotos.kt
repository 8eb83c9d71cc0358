/*
 * Shows photos saved on the device. setUpApiUrl reads every row of the pictures table in a private
 * SQLite database into jsonMain, and parseResults hands that array to a list adapter. Tapping a
 * row opens SingleSavedPhoto with that row's saved_id. The list is rebuilt on every resume, so it
 * follows the table's current contents. When there are no rows, a toast is shown and the activity
 * finishes.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONArray
import org.json.JSONObject

class SavedPhotos : ListBase() {

    override fun setUpApiUrl() {
        val myDatabase = openOrCreateDatabase("SavedPhotoDB", MODE_PRIVATE, null)
        val cursor = myDatabase.rawQuery("SELECT * FROM pictures", null)
        val resultCount = cursor.count
        // Reset on each call, so a rebuild on resume replaces the list instead of appending to it.
        jsonMain = JSONArray()
        if (resultCount > 0) {
            binding.contentMain.headerArea.visibility = View.VISIBLE
            title = getText(R.string.saved_photos)
            binding.contentMain.header.text = getText(R.string.click_photo_to_share)
            while (cursor.moveToNext()) {
                val aPhoto = JSONObject()
                val idIndex = cursor.getColumnIndex("id")
                val imageIndex = cursor.getColumnIndex("image")
                val venueIndex = cursor.getColumnIndex("venue")
                val sectionIndex = cursor.getColumnIndex("section")
                val rowIndex = cursor.getColumnIndex("row")
                val seatIndex = cursor.getColumnIndex("seat")
                val fileTypeIndex = cursor.getColumnIndex("file_type")
                val id = cursor.getInt(idIndex)
                val image = cursor.getString(imageIndex)
                val venue = cursor.getString(venueIndex)
                val section = cursor.getString(sectionIndex)
                val row = cursor.getString(rowIndex)
                val seat = cursor.getString(seatIndex)
                val fileType = cursor.getString(fileTypeIndex)
                var address = ""
                // Joins the non-empty parts with commas: section A, an empty row and seat 5 give
                // A, 5.
                if (section != "")address += section
                if (row!="")address+=(if (address!="") ", " else "")+row
                if (seat!="")address+=(if (address!="") ", " else "")+seat
                // Stored as a string because the click handler reads it back with getString.
                aPhoto.put("saved_id",id.toString())
                aPhoto.put("image",image)
                aPhoto.put("venue",venue)
                // The section key carries the whole joined address, not only the section.
                aPhoto.put("section",address)
                aPhoto.put("file_type",fileType)
                jsonMain.put(aPhoto)
            }
        } else {
            Toast.makeText(this@SavedPhotos, R.string.no_more_saved_photos, Toast.LENGTH_LONG).show()
            // finish only schedules the close, so the cursor is still closed and parseResults
            // still runs on the empty array.
            finish()
        }
        cursor.close()
        myDatabase.close()

        parseResults("success")
    }

    override fun parseResults(serverMsg:String) {
            try {
                viewManager = LinearLayoutManager(this@SavedPhotos)
                // The callback looks up the tapped position in jsonMain, so adapter positions must
                // match the array order.
                viewAdapter = AdapterSavedPhotos(jsonMain) { position ->
                    val intent = Intent(this@SavedPhotos, SingleSavedPhoto::class.java)
                    val visibleItem = jsonMain.getJSONObject(position)
                    intent.putExtra("saved_id", visibleItem.getString("saved_id"))
                    startActivity(intent)
                }
                binding.contentMain.myRecyclerView.apply {
                    setHasFixedSize(true)
                    layoutManager = viewManager
                    adapter = viewAdapter
                }
                recyclerView = binding.contentMain.myRecyclerView
            } catch (e: Exception) {
                // Any failure while building the list shows the empty-list view instead.
                binding.contentMain.emptyList.visibility = View.VISIBLE
            }
        // The spinner is hidden whether or not the list was built.
        binding.contentMain.progressBar.visibility = View.GONE
    }

    override fun doExtraOnResume() {
        super.doExtraOnResume()

        // Rebuild the saved photo list each time the page resumes.
        setUpApiUrl()
    }

}
