/*
 * Records a video with the MaterialCamera library as soon as the activity is created and hands the
 * recorded video's URI to Upload. onCreate picks a save folder and the first camcorder quality
 * profile the device supports, then starts the camera for request code CAMERA_RQ. onActivityResult
 * matches that code and, on success, opens Upload with the video path, or shows a message when the
 * camera reports an error.
 */
package com.fenvedor.aViewFromMySeat;

import android.content.Intent;
import android.media.CamcorderProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialcamera.MaterialCamera;

import java.io.File;

public class VideoRecorder2 extends AppCompatActivity {

    private static final int CAMERA_RQ = 6969;

    /**
     * Default folder at the external storage root; onCreate replaces it with an app-specific
     * folder on newer API levels.
     */
    File saveFolder =  new File(Environment.getExternalStorageDirectory(), "MySeats");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.video_recorder);

        // SDK_INT above Q means API 30 or later, where the folder lives under getExternalFilesDir
        // instead.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        {
            saveFolder = new File(getApplicationContext().getExternalFilesDir(null),  "MySeats");
        }

        // Causes error if no video profiles supported
        int videoQuality = CamcorderProfile.QUALITY_480P;
        // The chain checks 480P, 720P, 1080P, LOW, then HIGH, and the first supported profile
        // wins, so a device without 480P but with 720P records at 720P.
        boolean cont = false;
        try {

            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P))
            {
                cont = true;
                videoQuality = CamcorderProfile.QUALITY_480P;
            }
            else if(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P))
            {
                cont = true;
                videoQuality = CamcorderProfile.QUALITY_720P;
            }
            else if(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P))
            {
                cont = true;
                videoQuality = CamcorderProfile.QUALITY_1080P;
            }
            else if(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW))
            {
                cont = true;
                videoQuality = CamcorderProfile.QUALITY_LOW;
            }
            else if(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH))
            {
                cont = true;
                videoQuality = CamcorderProfile.QUALITY_HIGH;
            }

            // Records with a 10-second countdown at 3,072,000 bits per second.
            if (cont) {
                new MaterialCamera(this)
                        .saveDir(saveFolder)
                        .countdownSeconds(10)
                        .qualityProfile(videoQuality)
                        .videoEncodingBitRate(3072000)
                        .showPortraitWarning(false)
                        .start(CAMERA_RQ);
            } else {
                finish();
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Any exception from the profile checks or the camera start ends the activity and
            // shows the exception's message.
            finish();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Results for any other request code are ignored.
            case CAMERA_RQ:
                if (resultCode == RESULT_OK) {


                    String obtainedVideo = data.getDataString();

                    Bundle bun = new Bundle();
                    // Upload receives the video URI string along with a use value of 3, and
                    // NO_HISTORY keeps Upload off the back stack once the user leaves it.
                    bun.putInt("use", 3);
                    bun.putString("selectedImagePath", obtainedVideo);
                    startActivity(new Intent(VideoRecorder2.this, Upload.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            .putExtras(bun));

                } else if (data != null) {
                    // MaterialCamera returns its failure under the "mcam_error" extra, and the
                    // user sees only a generic message.
                    Exception e = (Exception) data.getSerializableExtra("mcam_error");
                    Toast.makeText(this, "The video recorder is having problems.", Toast.LENGTH_LONG).show();
                }




                break;
        }

    }
}
