package com.fenvedor.aViewFromMySeat

class Recent : ListEndless() {

    /**
     * Recent listing, with no extra parameters, paged by currentPage.
     */
    override fun constructApiUrl(): String {
        var apiUrl = createApiUrl("recent.php", "", currentPage)
        return apiUrl
    }

    override fun setUpApiUrl() {
        var apiUrl = constructApiUrl()
        callApi(apiUrl)
    }

}
