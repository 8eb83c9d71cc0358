/*
 * Lists member_high_fives.php pages for myUsername, requesting the first page directly from
 * setUpApiUrl.
 */
package com.fenvedor.aViewFromMySeat

class MyHighFives : ListEndless() {

    override fun constructApiUrl(): String {
        return createApiUrl("member_high_fives.php", "name=$myUsername", currentPage)
    }

    override fun setUpApiUrl() {
        callApi(constructApiUrl())
    }
}
