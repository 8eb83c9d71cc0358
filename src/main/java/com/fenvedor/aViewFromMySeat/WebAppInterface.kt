/*
 * Exposes triggerUpload to page JavaScript; it only shows the received venue string as a short
 * toast.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast

class WebAppInterface(private val mContext: Context) {

    /**
     * Show a toast from the web page
     */
    @JavascriptInterface
    fun triggerUpload(venue: String) {
        Toast.makeText(mContext, venue, Toast.LENGTH_SHORT).show()
    }
}
