package com.fenvedor.aViewFromMySeat

import android.app.Activity
import android.app.AlertDialog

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
