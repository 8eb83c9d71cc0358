/*
 * Lists member_featured.php pages for myUsername, requesting the first page directly from
 * setUpApiUrl.
 */
package com.fenvedor.aViewFromMySeat

class MyFeatured : ListEndless() {

    override fun constructApiUrl(): String {
        return createApiUrl("member_featured.php", "name=$myUsername", currentPage)
    }

    override fun setUpApiUrl() {
        callApi(constructApiUrl())
    }
}
