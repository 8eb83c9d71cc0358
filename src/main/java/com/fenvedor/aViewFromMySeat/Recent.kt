/*
 * Fetches recent.php results for the current page whenever the base list asks for data.
 */
package com.fenvedor.aViewFromMySeat

class Recent : ListEndless() {

    override fun constructApiUrl(): String {
        return createApiUrl("recent.php", "", currentPage)
    }

    override fun setUpApiUrl() {
        callApi(constructApiUrl())
    }

}
