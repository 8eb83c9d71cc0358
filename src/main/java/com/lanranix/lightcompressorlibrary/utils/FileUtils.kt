/*
 * Copies a local video file into shared storage through MediaStore. It inserts a hidden pending
 * entry, streams the file's bytes into it, then clears the pending flag so other apps can see it.
 */
package com.lanranix.lightcompressorlibrary.utils

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

fun saveVideoInExternal(context: Context, videoFileName: String, saveLocation : String, videoFile: File) {

    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, videoFileName) // file name
        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        put(MediaStore.MediaColumns.RELATIVE_PATH, saveLocation)
        put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
    }

    val contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    // Only an exact match on the Downloads directory picks the Downloads collection. A path such
    // as a Downloads subfolder goes to the video collection.
    val uri = if(!saveLocation.equals(Environment.DIRECTORY_DOWNLOADS)) {
        contentUri
    } else {
        MediaStore.Downloads.EXTERNAL_CONTENT_URI
    }

    // A null result skips all writing and raises no error.
    val item = context.contentResolver.insert(uri, values)

    item?.let { uri ->
        context.contentResolver.openFileDescriptor(uri, "rw").use { pfd ->
            pfd?.fileDescriptor?.let { fd ->
                FileOutputStream(fd).use { out ->
                    // 流操作
                    FileInputStream(videoFile).use { inp ->
                        val buf = ByteArray(4 * 1024)
                        var len: Int
                        // Each pass writes only the len bytes just read, so a 5000-byte file is
                        // written as 4096 then 904.
                        while (inp.read(buf).also { len = it } > 0) {
                            out.write(buf, 0, len)
                        }
                    }
                }
            }
        }
        // Mark the entry as finished once the descriptor is closed
        values.clear()
        // The values are cleared first so the update touches only the pending flag.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
        context.contentResolver.update(uri, values, null, null)
    }

}
