/*
 * Gives every Context a shortcut to the shared database helper.
 */
@file:JvmName("MyDatabaseOpenHelperKt")

package com.fenvedor.aViewFromMySeat

import android.content.Context

val Context.database: MyDatabaseOpenHelper
    get() = MyDatabaseOpenHelper.getInstance(applicationContext)
