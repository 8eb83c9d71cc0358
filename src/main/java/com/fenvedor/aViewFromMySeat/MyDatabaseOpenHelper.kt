/*
 * Provides SQLite storage for saved photos as one "pictures" table in "SavedPhotoDB", schema
 * version 3, through a single shared helper. Callers obtain it with getInstance. Anko's managed
 * helper then opens the database, calling onCreate on first use and onUpgrade when the version
 * rises.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import org.jetbrains.anko.db.BLOB
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.UNIQUE
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable

class MyDatabaseOpenHelper(ctx: Context) : ManagedSQLiteOpenHelper(ctx, "SavedPhotoDB", null, 3) {
    companion object {
        private var instance: MyDatabaseOpenHelper? = null

        @Synchronized
        fun getInstance(ctx: Context): MyDatabaseOpenHelper {
            if (instance == null) {
                // Built from the application context, so the shared helper never holds the
                // caller's own context.
                instance = MyDatabaseOpenHelper(ctx.applicationContext)
            }
            return instance!!
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        Log.e("avfms", "db created")
        db.createTable(
            "pictures", true, "id" to INTEGER + PRIMARY_KEY + UNIQUE, "image" to TEXT,
            "venue" to TEXT, "section" to TEXT, "row" to TEXT, "seat" to TEXT, "photo_type" to TEXT,
            "home" to TEXT, "away" to TEXT, "note" to BLOB, "rating" to TEXT, "file_type" to TEXT)
    }

    /**
     * Any version change drops the table and recreates it empty, so saved rows are discarded, not
     * migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.e("avfms", "upgrade called")
        db.dropTable("pictures", true)
        onCreate(db)
    }
}
