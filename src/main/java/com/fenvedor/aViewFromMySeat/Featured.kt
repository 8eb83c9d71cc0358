/*
 * Builds each featured.php request from the inherited currentPage, so the URL is rebuilt on every
 * setUpApiUrl call.
 */
package com.fenvedor.aViewFromMySeat

class Featured : ListEndless() {
    override fun constructApiUrl(): String {
        return createApiUrl(
            "featured.php", "", currentPage
        )
    }

    override fun setUpApiUrl() {
        callApi(constructApiUrl())
    }
}
