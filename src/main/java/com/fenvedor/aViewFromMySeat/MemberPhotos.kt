/*
 * Shows one member's profile header above a paged list of that member's photos. setUpApiUrl reads
 * the member name from the launching intent, sets it as the title and first requests member.php.
 * Only after that response has filled the header views and attached them to the RecyclerView as a
 * HeaderDecoration does it call callApi with the member_photos.php URL from constructApiUrl.
 * OkHttp runs the network callback off the main thread, so every view change and toast is posted
 * to a Handler on the main looper. A failed, empty or unparsable member response shows an error
 * toast, and the photo list is then never requested.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvedor.aViewFromMySeat.databinding.MemberProfileBinding
import com.squareup.picasso.Picasso
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class MemberPhotos : ListEndless() {

    /**
     * Member name from the intent extra "name". It stays empty when the extra is absent, which
     * gives an empty title and an empty name= query.
     */
    private var name = ""
    private var nameForUrl = ""
    private var headerDecoration: HeaderDecoration? = null
    /**
     * Inflated in onCreate after super.onCreate returns. It holds the header views that memberAPI
     * fills and then hands to HeaderDecoration on the main thread.
     */
    lateinit var memberBinding: MemberProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        memberBinding = MemberProfileBinding.inflate(layoutInflater)
    }

    override fun constructApiUrl(): String {
        // Reads currentPage at call time, so each call builds the URL for whatever page the base
        // class is on.
        return createApiUrl("member_photos.php", "name=$name", currentPage)
    }

    override fun setUpApiUrl() {
        if (intent.extras != null && intent.extras!!.containsKey("name")) {
            // toString() on a null extra value yields the text "null" rather than throwing.
            name = intent.getStringExtra("name").toString()
            nameForUrl = cleanString(name)
        }
        title = name
        setUpMemberApiUrl()
    }

    private fun setUpMemberApiUrl() {
        // Always page 1, because the profile is one record and is separate from the paged photo
        // list.
        val url = createApiUrl("member.php", "name=" + cleanString(name), 1)
        memberAPI(url) {
            // The photo list request runs only inside the success callback, after the header
            // decoration is in place.
            callApi(constructApiUrl())
        }
    }

    private fun memberAPI(apiUrl: String, onSuccess: () -> Unit) {
        val request = Request.Builder().url(apiUrl).build()

        client.newCall(request).enqueue(object : Callback {

            // OkHttp invokes these callbacks on a background thread, so all UI work goes through
            // this main-looper Handler.
            var mainHandler: android.os.Handler =
                android.os.Handler(this@MemberPhotos.applicationContext.mainLooper)

            // Network failure shows only a toast, and the photo list is not requested.
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    Toast.makeText(this@MemberPhotos, R.string.error_occurred, Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val data = response.body!!.string()

                if (data.isNotEmpty()) {
                    // getJSONObject, getJSONArray and getString throw when a key is missing, so
                    // any absent field lands in the catch below. The block posted later runs
                    // outside this try.
                    try {
                        val json = JSONObject(data)
                        // Takes the first element of avfms.main as the member record and ignores
                        // any further elements.
                        val jsonObject =
                            json.getJSONObject("avfms").getJSONArray("main").getJSONObject(0)
                        var avatar = jsonObject.getString("avatar")
                        var url = jsonObject.getString("url")
                        val numberOfPhotos = jsonObject.getString("number_of_photos")
                        val totalVenues = jsonObject.getString("total_venues")
                        val totalThanks = jsonObject.getString("total_thanks")
                        var totalFeatured = jsonObject.getString("total_featured")
                        val totalTrophies = jsonObject.getString("total_trophies")
                        val memberSince = jsonObject.getString("member_since")
                        val badgePhotos = jsonObject.getString("badge_photos")
                        val badgeVenues = jsonObject.getString("badge_venues")
                        val badgeThanks = jsonObject.getString("badge_thanks")
                        val badgeYear = jsonObject.getString("badge_year")
                        val badgeTrophies = jsonObject.getString("badge_trophies")
                        val badgeTrophy1Url = jsonObject.getString("badge_trophy_1_url")
                        val badgeTrophy2Url = jsonObject.getString("badge_trophy_2_url")
                        val badgeTrophy3Url = jsonObject.getString("badge_trophy_3_url")
                        mainHandler.post {

                            // Badge flags arrive as strings. Only the exact value "0" hides a row;
                            // any other value leaves it as laid out.
                            if (badgePhotos == "0") {
                                memberBinding.itemPhotos.visibility = View.GONE
                            }

                            if (badgeVenues == "0") {
                                memberBinding.itemVenue.visibility = View.GONE
                            }

                            if (badgeThanks == "0") {
                                memberBinding.itemHighFives.visibility = View.GONE
                            }

                            if (badgeYear == "0") {
                                memberBinding.memberSince.visibility = View.GONE
                            }

                            if (badgeTrophies == "0") {
                                memberBinding.itemTrophies.visibility = View.GONE
                            }

                            // The trophy row is hidden only when all three URLs are empty. If even
                            // one is present, the parent stays visible and only the present images
                            // are shown.
                            if (badgeTrophy1Url.isEmpty() && badgeTrophy2Url.isEmpty() && badgeTrophy3Url.isEmpty()) {
                                memberBinding.profileTrophyParent.visibility = View.GONE
                            }

                            // display trophy image if it pulled down
                            if (badgeTrophy1Url.isNotEmpty()) {
                                // Removes every "/trophys/" from the server path and then adds the
                                // host prefix back. For example, "/trophys/gold.png" and
                                // "gold.png" both become apiHost() + "/trophys/gold.png".
                                val trophy =
                                    apiHost() + "/trophys/" + badgeTrophy1Url.replace(
                                        "/trophys/",
                                        ""
                                    )
                                // Both the placeholder and a failed load show ic_avatar.
                                Picasso.get().load(trophy).placeholder(R.drawable.ic_avatar)
                                    .error(R.drawable.ic_avatar)
                                    .into(memberBinding.badgeTrophy1)
                                memberBinding.badgeTrophy1.visibility = View.VISIBLE
                            }
                            if (badgeTrophy2Url.isNotEmpty()) {
                                val trophy =
                                    apiHost() + "/trophys/" + badgeTrophy2Url.replace(
                                        "/trophys/",
                                        ""
                                    )
                                Picasso.get().load(trophy).placeholder(R.drawable.ic_avatar)
                                    .error(R.drawable.ic_avatar)
                                    .into(memberBinding.badgeTrophy2)
                                memberBinding.badgeTrophy2.visibility = View.VISIBLE
                            }
                            if (badgeTrophy3Url.isNotEmpty()) {
                                val trophy =
                                    apiHost() + "/trophys/" + badgeTrophy3Url.replace(
                                        "/trophys/",
                                        ""
                                    )
                                Picasso.get().load(trophy).placeholder(R.drawable.ic_avatar)
                                    .error(R.drawable.ic_avatar)
                                    .into(memberBinding.badgeTrophy3)
                                memberBinding.badgeTrophy3.visibility = View.VISIBLE
                            }

                            // Uses the same normalisation as the trophies: "/avatar/abc.jpg" and
                            // "abc.jpg" both become apiHost() + "/avatar/abc.jpg".
                            avatar = avatar.replace("/avatar/", "")
                            val avatarPath = apiHost() + "/avatar/$avatar"
                            // url now holds the raw avatar field. The remote image loads only when
                            // the server sent a non-empty avatar; otherwise the local ic_avatar is
                            // shown.
                            url = jsonObject.getString("avatar")
                            if (url.isNotEmpty()) {
                                Picasso.get().load(avatarPath).placeholder(R.drawable.ic_avatar)
                                    .error(R.drawable.ic_avatar).into(memberBinding.profileImage)
                            } else {
                                Picasso.get().load(R.drawable.ic_avatar)
                                    .placeholder(R.drawable.placeholder)
                                    .into(memberBinding.profileImage)
                            }

                            // set username
                            memberBinding.profileName.text = name

                            memberBinding.itemRowPhotos.text = numberOfPhotos
                            memberBinding.itemRowVenues.text = totalVenues
                            memberBinding.itemRowTrophies.text = totalTrophies
                            memberBinding.itemRowHighFives.text = totalThanks
                            // member_since is a format string resource that takes the member-since
                            // value as its argument.
                            memberBinding.memberSince.text =
                                getString(R.string.member_since, memberSince)

                            // The layout manager and header decoration are set here rather than in
                            // onCreate, so the header is attached only after the profile data has
                            // arrived.
                            recyclerView = binding.contentMain.myRecyclerView
                            recyclerView.layoutManager = LinearLayoutManager(this@MemberPhotos)
                            recyclerView.addItemDecoration(
                                HeaderDecoration(
                                    memberBinding.root,
                                    recyclerView
                                )
                            )

                            // Starts the photo list fetch on the main thread once the header is
                            // ready.
                            onSuccess()
                        }
                    } catch (e: java.lang.Exception) {
                        mainHandler.post {
                            Toast.makeText(
                                this@MemberPhotos,
                                R.string.error_occurred,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } else {
                    // An empty body also counts as a failure, and the photo list is not requested.
                    mainHandler.post {
                        Toast.makeText(
                            this@MemberPhotos,
                            R.string.error_occurred,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })
    }
}
