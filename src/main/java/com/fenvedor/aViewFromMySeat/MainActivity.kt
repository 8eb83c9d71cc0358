/*
 * Returns activity_main as its layout resource and does no extra page setup.
 */
package com.fenvedor.aViewFromMySeat

class MainActivity : AppBase() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_main
    }

    override fun setUpPage() {
    }
}
