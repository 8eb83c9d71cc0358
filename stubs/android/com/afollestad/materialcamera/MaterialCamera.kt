// Stands in for the material-camera library, which is not served (a camera is a device): the builder members VideoRecorder2 calls; start() hands on to the phone's video capture intent.
package com.afollestad.materialcamera

import android.app.Activity
import android.content.Intent
import android.media.CamcorderProfile
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Builds the phone's video capture request. The result comes back to the activity's
 * onActivityResult with the request code given to start(); its data is the recording's uri.
 */
class MaterialCamera(private val activity: Activity) {

    private var saveDir: File? = null
    private var countdownSeconds = 0f
    private var qualityProfile = CamcorderProfile.QUALITY_HIGH

    fun saveDir(dir: File?): MaterialCamera {
        saveDir = dir
        return this
    }

    /** The longest recording, in seconds; 0 leaves the length to the camera app. */
    fun countdownSeconds(seconds: Float): MaterialCamera {
        countdownSeconds = seconds
        return this
    }

    /** A CamcorderProfile quality; QUALITY_LOW asks for low quality, every other profile for high. */
    fun qualityProfile(profile: Int): MaterialCamera {
        qualityProfile = profile
        return this
    }

    /** The camera app chooses the bit rate itself. */
    fun videoEncodingBitRate(rate: Int): MaterialCamera = this

    /** The camera app shows its own orientation hints. */
    fun showPortraitWarning(show: Boolean): MaterialCamera = this

    /**
     * Starts MediaStore.ACTION_VIDEO_CAPTURE, recording into a new file in saveDir (the app's files
     * folder when none is set), shared through the app's FileProvider ("<package>.fileprovider").
     */
    fun start(requestCode: Int) {
        val dir = saveDir ?: activity.getExternalFilesDir(null) ?: activity.filesDir
        dir.mkdirs()
        val file = File(dir, "VID_" + System.currentTimeMillis() + ".mp4")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, if (qualityProfile == CamcorderProfile.QUALITY_LOW) 0 else 1)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (countdownSeconds > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, countdownSeconds.toInt())
        }
        // The library itself records in its own capture screen, where the bit rate and portrait
        // warning take effect; this stub instead hands the request to whatever camera app answers
        // ACTION_VIDEO_CAPTURE, so those two settings do nothing.
        activity.startActivityForResult(intent, requestCode)
    }
}
