package com.fenvedor.aViewFromMySeat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.provider.Settings
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest

/**
 * The address of the web API: the JVM system property "apiHost" (a test or the start command points
 * it at the stub server), by default the API host of the login URL.
 */
fun apiHost(): String = System.getProperty("apiHost", "https://aviewfrommyseat.com")

/**
 * GET url of an API script: "<apiHost>/<apiName>?<parameters>&page=<page>"; the third argument
 * carries the page of a paged list.
 */
fun createApiUrl(apiName: String, parameters: String, page: Int = 1): String =
    apiHost() + "/" + apiName + "?" + (if (parameters == "") "" else "$parameters&") + "page=" + page

/** Encodes a value for a query string or a link. */
fun cleanString(s: String): String = URLEncoder.encode(s, "UTF-8")

/** The inverse of cleanString. */
fun revertString(s: String): String = URLDecoder.decode(s, "UTF-8")

@JvmName("revertStringOf")
fun String.revertString(): String = revertString(this)

/** Lower-case hex digest of input with the given algorithm ("MD5"). */
fun hashString(type: String, input: String): String =
    MessageDigest.getInstance(type).digest(input.toByteArray()).joinToString("") { "%02x".format(it) }

fun getMd5Hash(s: String): String = hashString("MD5", s)

val String.md5Hash: String
    @JvmName("md5HashOf") get() = getMd5Hash(this)

/** The device id sent with log-ins and uploads. */
@SuppressLint("HardwareIds")
fun getUDID(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/** The display name of a sport or event type ("Baseball", "roller derby" ...); an unknown type as it is. */
fun getSportResource(type: String, context: Context): String {
    val id = when (type.lowercase()) {
        "baseball" -> R.string.baseball
        "basketball" -> R.string.basketball
        "cricket" -> R.string.cricket
        "football" -> R.string.football
        "hockey" -> R.string.hockey
        "lacrosse" -> R.string.lacrosse
        "roller derby" -> R.string.roller
        "rugby" -> R.string.rugby
        "soccer" -> R.string.soccer
        "softball" -> R.string.softball
        "tennis" -> R.string.tennis
        "comedy" -> R.string.comedy
        "concert" -> R.string.concert
        "show on ice" -> R.string.show_on_ice
        "theater" -> R.string.theater
        "boxing" -> R.string.boxing
        "mixed martial arts" -> R.string.mixed_martial_arts
        "wrestling" -> R.string.wrestling
        "racing" -> R.string.racing
        "motorcycle racing" -> R.string.motorcycle_racing
        "monster trucks" -> R.string.monster
        "rodeo" -> R.string.rodeo
        "other" -> R.string.other_sport_or_event
        "australian football" -> R.string.australianFootball
        "esports" -> R.string.eSports
        "gaelic football" -> R.string.gaelicFootball
        "handball" -> R.string.handball
        "hurling" -> R.string.hurling
        else -> return type
    }
    return context.getString(id)
}

/** The word between home and away on a photo card: "-" for a performer and tour or a race and turn. */
fun getVerb(type: String): String = when (type.lowercase()) {
    "concert", "racing", "motorcycle racing" -> "-"
    else -> "vs."
}

/** The alert called with the activity as its first argument. */
@JvmName("showAlertFor")
fun showAlert(
    activity: Activity,
    message: CharSequence,
    title: CharSequence?,
    onYesClicked: () -> Unit,
    onNoClicked: (() -> Unit)?,
    positiveText: Int,
    negativeText: Int = R.string.no
) = activity.showAlert(message, title, onYesClicked, onNoClicked, positiveText, negativeText)

fun showAlert(activity: Activity, message: CharSequence, onYesClicked: () -> Unit, onNoClicked: (() -> Unit)?) =
    activity.showAlert(message, null, onYesClicked, onNoClicked)

/**
 * Shows a dialog with a positive button that always calls onYesClicked. A negative button appears
 * only when onNoClicked is given.
 */
fun Activity.showAlert(
    message : CharSequence,
    title : CharSequence? = null,
    onYesClicked : () -> Unit,
    onNoClicked : (() -> Unit)? = null,
    positiveText : Int = R.string.yes,
    negativeText : Int = R.string.no
) {

    // activity not null, not finishing and not destroyed
    if (!(isFinishing || isDestroyed)) {
        // The check is repeated inside the runnable because it may run after the activity has
        // started finishing.
        runOnUiThread(Runnable {
            // activity not null, not finishing and not destroyed
            if (!(isFinishing || isDestroyed)){

                val builder = AlertDialog.Builder(this@showAlert)

                builder.setMessage(message)

                if (title != null) {
                    builder.setTitle(title)
                }

                builder.setPositiveButton(positiveText) { _, _ ->
                    onYesClicked()
                }

                // With no onNoClicked the dialog has only the positive button.
                if (onNoClicked != null){
                    builder.setNegativeButton(negativeText) { _, _ -> onNoClicked() }
                }

                builder.show()
            }
        })
    }
}
