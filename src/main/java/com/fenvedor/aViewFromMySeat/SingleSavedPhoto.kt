/*
 * Shows one record saved in the local SQLite database in the upload form inherited from Upload,
 * and lets the user edit and upload it or delete it. onResume reads the record id from the intent,
 * and processSavedData copies that row into the shared field values and form views.
 * uploadSavedPhoto then reads the views again, posts everything as a multipart form through
 * OkHttp, and deletes the row once the reply holds a photo_id. processSavedData opens the database
 * handle that deleteThisRecord uses, so the row must be loaded before it can be deleted.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Handler
import android.view.View
import android.widget.Toast
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Reuses Upload's bindings, HTTP client and field values, and changes where those values come from
 * and what happens after an upload.
 */
class SingleSavedPhoto : Upload() {

    /**
     * Row id taken from the intent and used both to load and to delete the record. A missing extra
     * becomes the text "null" through toString(), so the query finds no row and the screen closes.
     */
    private var savedId = ""
    /**
     * Runs on every resume, so returning to this screen reloads the row and replaces any edits
     * that were not uploaded.
     */
    override fun onResume() {
        super.onResume()
        try {
            savedId = intent.getStringExtra("saved_id").toString()
            processSavedData()
        } catch (e: Exception){
            Toast.makeText(this, R.string.error_getting_saved_photo, Toast.LENGTH_LONG).show()
            finish()
        }
        // These lines run even after finish() was called above, because finish() does not end this
        // method.
        binding.save.visibility = View.GONE
        binding.delete.visibility = View.VISIBLE
        binding.upload.setOnClickListener{uploadSavedPhoto()}
        binding.delete.setOnClickListener { confirmDelete() }
    }
    /**
     * The cursor columns are read by name. A missing column or a failing conversion jumps to the
     * empty catch, which leaves the remaining fields and views untouched but keeps the screen
     * open.
     */
    private fun processSavedData(){
        db = this.openOrCreateDatabase("SavedPhotoDB", MODE_PRIVATE, null)

        val resultSet = db!!.rawQuery("SELECT * FROM pictures WHERE id = ?", arrayOf(savedId))
        if(resultSet.count > 0) {
            resultSet.moveToFirst()
            try {
                savedImagePath =
                    resultSet.getString(resultSet.getColumnIndex("image"))
                // Both paths point at the stored file.
                optimizedImagePath = savedImagePath
                venueVal = resultSet.getString(resultSet.getColumnIndex("venue"))
                sectionVal = resultSet.getString(resultSet.getColumnIndex("section"))
                rowVal = resultSet.getString(resultSet.getColumnIndex("row"))
                seatVal = resultSet.getString(resultSet.getColumnIndex("seat"))
                homeVal = resultSet.getString(resultSet.getColumnIndex("home"))
                awayVal = resultSet.getString(resultSet.getColumnIndex("away"))
                // The note is stored as a blob and decoded as UTF-8 by Kotlin's String(ByteArray).
                noteVal = String(resultSet.getBlob(resultSet.getColumnIndex("note")))
                photoType = resultSet.getString(resultSet.getColumnIndex("photo_type"))
                val rating = resultSet.getString(resultSet.getColumnIndex("rating"))
                fileType = resultSet.getString(resultSet.getColumnIndex("file_type"))

                // Added to the inherited browser string, which the upload sends as the "browser"
                // form part.
                browser += " from:[saved for later]"
                binding.venue.setText(venueVal)
                binding.section.setText(sectionVal)
                binding.row.setText(rowVal)
                binding.seat.setText(seatVal)
                binding.home.setText(homeVal)
                binding.away.setText(awayVal)
                binding.note.setText(noteVal)
                // The rating is stored as text, so "3.50" sets the bar to 3.5. A value that is not
                // a number throws and falls into the catch below.
                if (rating != null && rating != "") {
                    binding.ratingBar.rating = rating.toFloat()
                }
                if (photoType != "") {
                    setSport(photoType, getSportResource(photoType, applicationContext))
                }
                if (savedImagePath != "") {
                    val myfile: File = File(savedImagePath!!)
                    Picasso.get().load(myfile).placeholder(R.drawable.placeholder)
                        .into(binding.selectedImage)
                }

                // Any fileType other than "video" gets the photo filters.
                if (fileType == "video") {
                    applyVideoFilters()
                } else {
                    applyAllFilters()
                }

                binding.venue.requestFocus()

            } catch (e: Exception) {
            }
            resultSet.close()
        } else {
            // The cursor is closed on both paths. With no matching row, the screen closes.
            resultSet.close()
            finish()
        }
    }

    /**
     * Field values come from the views, not from the database, so edits made in the form are what
     * gets sent. If the device id lookup fails, an empty udid is still sent.
     */
    private fun uploadSavedPhoto(){
        var udid = ""
        try {
            udid = getUDID(this.applicationContext)
        } catch (e: Exception){

        }

        if (imm != null) {
            imm!!.hideSoftInputFromWindow(binding.selectedImage.windowToken, 0)
        }

        // A new random id is made on each tap, so every attempt sends a different temp_id.
        val tempId = UUID.randomUUID().toString()
        val tempIdHashed = hashString("MD5", tempId)

        venueVal = binding.venue.text.toString()
        homeVal = binding.home.text.toString()
        awayVal = binding.away.text.toString()
        sectionVal = binding.section.text.toString()
        rowVal = binding.row.text.toString()
        seatVal = binding.seat.text.toString()
        noteVal = binding.note.text.toString()
        val accepted_lang = Locale.getDefault().toString()
        // "%.2f" in Locale.US, so a rating of 3.5 is sent as "3.50" whatever the device's decimal
        // separator.
        val ratingStr = String.format(Locale.US, "%.2f", binding.ratingBar.rating)

        var myfile = File(savedImagePath!!)

        // Only "video" switches to an mp4 name and type. Every other fileType is sent as
        // image/jpg.
        var fileNameForUploadedFile = "filename.jpg"
        var mediaTypeToSpecify = "image/jpg"
        if(fileType == "video"){
            fileNameForUploadedFile = "filename.mp4"
            mediaTypeToSpecify = "video/mp4"
        }

        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("uploadedfile", fileNameForUploadedFile,
                myfile.asRequestBody(mediaTypeToSpecify.toMediaTypeOrNull()))
            .addFormDataPart("source", "android")
            .addFormDataPart("temp_id", tempIdHashed)
            .addFormDataPart("member_name", myUsername)
            .addFormDataPart("venue", venueVal)
            .addFormDataPart("section", sectionVal)
            .addFormDataPart("row", rowVal)
            .addFormDataPart("seat", seatVal)
            .addFormDataPart("home", homeVal)
            .addFormDataPart("away", awayVal)
            .addFormDataPart("note", noteVal)
            .addFormDataPart("rating", ratingStr)
            .addFormDataPart("photo_type", photoType)
            .addFormDataPart("browser", browser)
            .addFormDataPart("udid", udid)
            .addFormDataPart("file_type", fileType)
            .addFormDataPart("lang", accepted_lang)
            .build()

        val request: Request = Request.Builder()
            .url(apiHost() + "/upload_mobile_part1.php")
            .post(requestBody)
            .build()

        binding.uploadResult.text = getString(R.string.uploading_photo)
        binding.uploadProgressBar.visibility = View.VISIBLE
        // Posted so the scroll happens after the progress views have been laid out.
        binding.uploadScrollview.post {
            binding.uploadScrollview.fullScroll(View.FOCUS_DOWN)
        }

        // OkHttp calls back on a background thread, so every UI change goes through a Handler on
        // the main looper.
        client.newCall(request).enqueue(object : Callback {
            var mainHandler = Handler(applicationContext.mainLooper)

            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    Toast.makeText(
                        this@SingleSavedPhoto,
                        R.string.error_uploading,
                        Toast.LENGTH_LONG
                    ).show()
                    stopProgressBar()
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                // A missing body, bad JSON, no "avfms" array or no photo_id is all sent to
                // onFailure. The user then sees the error toast, and the saved row is kept.
                try {
                    val reply = JSONObject(response.body!!.string()).getJSONArray("avfms").getJSONObject(0)

                    photoId = reply.getString("photo_id")
                } catch (e: Exception) {
                    onFailure(call, IOException(e))
                    return
                }
                // The record is removed only after the server has returned a photo_id.
                mainHandler.post {
                    deleteThisRecord()
                    stopProgressBar()
                }
            }
        })
    }
    /**
     * Empty on purpose, so the inherited location lookup does nothing for saved records.
     */
    override fun getLastKnownLocation(){

    }

    /**
     * Uses the db handle opened in processSavedData. Any error, including a null handle, is
     * swallowed, and the row stays.
     */
    fun deleteThisRecord(){
        try {
            db!!.delete("pictures", "id=?", arrayOf(savedId))
        }catch (e: Exception){ }
    }

    private fun confirmDelete(){
        // Passes one lambda that deletes the row and closes the screen, and an empty lambda for
        // the other choice.
        showAlert(getString(R.string.delete_saved_photo), null, {deleteThisRecord(); finish()}, {})
    }

}
