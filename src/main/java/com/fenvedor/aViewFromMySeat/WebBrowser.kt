/*
 * Hosts a WebView screen with the app's navigation drawer. onCreate loads the URL from the intent,
 * or a fixed default, and enables JavaScript with WebAppInterface exposed as Mobile. Links go
 * through a WebViewClient: share links store the venue and open Share, and photo links open
 * SinglePhoto. One chart page stays in the WebView, and everything else goes to an external
 * viewer.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvedor.aViewFromMySeat.databinding.ActivityWebBrowserBinding

class WebBrowser : AppBase() {
    private lateinit var binding: ActivityWebBrowserBinding

    /**
     * Inflates the layout and hands the drawer views to the inherited fields nav, navMenu and
     * navDrawerLayout.
     */
    override fun setUpViewBindings() {
        binding = ActivityWebBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nav = binding.navView
        navMenu = binding.navView.menu
        navDrawerLayout = binding.drawerLayout

        customizeDrawerHeader()
    }

    override fun setUpMainUI() {
        setSupportActionBar(binding.contentMain.toolbar)

        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.contentMain.toolbar, R.string.open, R.string.close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        // syncState makes the toolbar icon match whether the drawer is open.
        toggle.syncState()

        // This activity is the listener, so taps on drawer items go to its inherited handler.
        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.app_name)

        val context = this
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

        var url = "https://stadium-photos.example" // default fallback url
        try {
            val buildExtras = intent.extras
            if (buildExtras != null) {
                // initially opened with this url, will navigate away...
                if (buildExtras.containsKey("url")) {
                    url = buildExtras.getString("url").toString()
                }
            }
        } catch (_: Exception) {
            url = "https://stadium-photos.example"
        }

        try {
            val buildExtras = intent.extras
            if (buildExtras != null) {
                if (buildExtras.containsKey("title")) {
                    // Overrides the app name set above when the caller supplies a title.
                    title = buildExtras.getString("title")
                }
            }
        } catch (_: Exception) {
            // keep the default title
        }

        // show a loading message while the page loads
        Toast.makeText(context, R.string.loading, Toast.LENGTH_SHORT).show()

        binding.contentMain.webview.loadUrl(url)
        binding.contentMain.webview.settings.javaScriptEnabled = true
        binding.contentMain.webview.addJavascriptInterface(WebAppInterface(context), "Mobile")
        binding.contentMain.webview.webViewClient = object : WebViewClient() {
            // this will allow url links in the web content to be opened natively in the app, rather than in a browser
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent: Intent
                val newUri = Uri.parse(url)
                val newUrl = newUri.path // path, without the query string; null for mailto: or tel:
                // isHierarchical guards getQueryParameter, which throws on opaque URIs such as
                // mailto:. A missing parameter gives null.
                val venue = newUri.takeIf { it.isHierarchical }?.getQueryParameter("venue") // check for venue in query string

                if (newUrl == "/share/") {
                    // A share link without a venue stores an empty string.
                    setVenueUploadName(venue.orEmpty())
                    intent = Intent(applicationContext, Share::class.java)
                    startActivity(intent)

                } else if (newUrl?.contains("/photo/") == true) {
                    val pathSegments = newUrl.split("/")
                    // For example, the path /photo/123/ splits into "", "photo", "123", "", so
                    // index 2 is the photo id.
                    val photoId = pathSegments[2]

                    intent = Intent(applicationContext, SinglePhoto::class.java)
                    intent.putExtra("index" , photoId)
                    startActivity(intent)

                } else if (newUrl == "/venue_chart_splitter_mobile.php") {
                    // let the webview load this page itself
                    return false

                } else {
                    // other links are opened externally
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }

                return true
            }
        }
    }

    private fun setVenueUploadName(venue: String) {
        // apply writes in the background without blocking the UI thread, and a later share link
        // overwrites the previous venue.
        val sharedEditor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        sharedEditor.putString("venueLastUpload", venue)
        sharedEditor.apply()
    }

}
