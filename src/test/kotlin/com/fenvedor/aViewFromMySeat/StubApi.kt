package com.fenvedor.aViewFromMySeat

import android.os.Looper
import com.squareup.picasso.PicassoProvider
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.URL
import java.time.Duration

/**
 * Starts the stub server with its shipped data on a free port for each test and points the app's
 * apiHost setting at it.
 */
class StubApi : ExternalResource() {
    private lateinit var server: StubServer
    val host get() = "http://127.0.0.1:${server.port()}"

    override fun before() {
        server = StubServer.start("stubs/server/data/data.json", 0)
        System.setProperty("apiHost", host)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    override fun after() = server.stop()

    /** What the server answers to a GET of `<php>?<params>`, as the app would read it. */
    fun get(php: String, params: String = ""): String = URL("$host/$php?$params").readText()

    fun main(php: String, params: String = "") = JSONObject(get(php, params)).getJSONObject("avfms").getJSONArray("main")
}

/**
 * Runs the main looper until cond holds (OkHttp and Picasso answer on other threads), moving the
 * clock on so that delayed messages, such as Picasso's batched completions, are delivered.
 */
fun waitFor(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
