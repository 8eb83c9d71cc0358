/*
 * Suspending CoroutineScope extension with the same body as saveForLaterTask: it only calls the
 * upload's saveFilteredImage.
 */
package com.fenvedor.aViewFromMySeat

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveTask(upload : Upload) {
    upload.saveFilteredImage()
}
