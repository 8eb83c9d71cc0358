/*
 * Wraps a stub HTTP server as a JUnit rule, together with helpers that tests use to read what it
 * serves, send log-ins, reach into its stored tables, and switch the app between online and
 * offline through the apiHost system property. before has to run ahead of every helper, because
 * host and the reflection helpers read the server it starts; after stops that server and rethrows
 * the first crash caught on a background thread. waitFor is the shared loop that pumps the main
 * looper until a condition holds.
 */
package com.fenvedor.aViewFromMySeat

import android.os.Looper
import com.squareup.picasso.PicassoProvider
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Starts the stub server with its shipped data on a free port for each test and points the app's
 * apiHost setting at it. An exception that escapes on another thread (a network callback, a
 * coroutine) would crash the app, so it fails the test.
 */
class StubApi : ExternalResource() {
    private lateinit var server: StubServer
    /**
     * host is read on every access, so it follows the port of the current test's server.
     */
    val host get() = "http://127.0.0.1:${server.port()}"
    /**
     * The list is synchronized because the handler adds to it from whichever thread crashed, while
     * after reads it on the test thread.
     */
    private val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

    override fun before() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // Port 0 lets the server pick a free port, which host reads back through port().
        server = StubServer.start("stubs/server/data/data.json", 0)
        System.setProperty("apiHost", host)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    override fun after() {
        server.stop()
        Thread.sleep(200) // a callback that has just failed reaches the handler
        // The handler is cleared before anything is thrown, so a failing test does not leave it
        // installed for the next one.
        Thread.setDefaultUncaughtExceptionHandler(null)
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed on another thread", it) }
    }

    /** Points the app at a port where nothing listens, as when the phone is offline. */
    fun offline() = System.setProperty("apiHost", "http://127.0.0.1:1")

    fun online() = System.setProperty("apiHost", host)

    /** What the server answers to a GET of `<php>?<params>`, as the app would read it. */
    fun get(php: String, params: String = ""): String = URL("$host/$php?$params").readText()

    /**
     * Every reply carries its rows in the main array under avfms, which this unwraps.
     */
    fun main(php: String, params: String = "") = JSONObject(get(php, params)).getJSONObject("avfms").getJSONArray("main")

    /** The server's reply to a log-in sent as the app sends it (the password in the POST body): message and sha. */
    fun login(name: String, pw: String, udid: String = ""): JSONObject {
        val c = URL("$host/login_mobile.php?name=$name&udid=$udid").openConnection() as HttpURLConnection
        c.doOutput = true
        // Only the password goes in the POST body; name and udid stay in the query string.
        c.outputStream.use { it.write("password=$pw".toByteArray()) }
        return JSONObject(c.inputStream.reader().readText()).getJSONObject("avfms")
    }

    /**
     * The server's private api field is read by reflection; table then calls that object's t
     * method to get a named table.
     */
    private fun data() = server.javaClass.getDeclaredField("api").apply { isAccessible = true }.get(server)

    /** A table of the server's data as it holds it now, to read what a request stored or to set up a row. */
    @Suppress("UNCHECKED_CAST")
    fun table(name: String): MutableList<JSONObject> =
        data().let { it.javaClass.getDeclaredMethod("t", String::class.java).apply { isAccessible = true }.invoke(it, name) } as MutableList<JSONObject>

    /**
     * Starts a screen while the server holds its answers, and lets them arrive once the screen is laid
     * out and idle, as on a phone, where the network is slower than the first frame.
     */
    fun <T : android.app.Activity> laidOut(screen: Class<T>, intent: android.content.Intent): T = synchronized(data()) {
        // The answers are held back only while this lock is taken; the screen idles for 100 ms
        // inside it, and the 300 ms sleep after the lock is released gives the held replies time
        // to arrive.
        Robolectric.buildActivity(screen, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }.also { Thread.sleep(300) }
}

/**
 * Runs the main looper until cond holds (OkHttp and Picasso answer on other threads), moving the
 * clock on so that delayed messages, such as Picasso's batched completions, are delivered.
 */
fun waitFor(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        // check throws once the deadline has passed, so a condition that never holds fails with
        // "timed out" instead of hanging the test.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // The real sleep gives OkHttp and Picasso threads time to post their results before the
        // next pass.
        Thread.sleep(10)
    }
}
