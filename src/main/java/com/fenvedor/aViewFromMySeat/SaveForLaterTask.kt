/*
 * Suspending CoroutineScope extension that only calls the given upload's saveFilteredImage, so it
 * must run inside a coroutine.
 */
package com.fenvedor.aViewFromMySeat

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveForLaterTask(upload : Upload) {
    upload.saveFilteredImage()
}
