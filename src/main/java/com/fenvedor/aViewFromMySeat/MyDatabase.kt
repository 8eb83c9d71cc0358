/*
 * Gives the app a single Room database named SavedPhotoDB, with PictureDao as its only DAO. It is
 * built lazily using double-checked locking.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class MyDatabase : RoomDatabase() {

    companion object {

        @Volatile
        private var INSTANCE: MyDatabase? = null

        // singleton database
        fun getInstance(context: Context): MyDatabase {
            var dbInstance = INSTANCE
            if (dbInstance != null) {
                return dbInstance
            }

            return synchronized(this) {
                // Checks again under the lock, so two threads that both saw null build only one
                // database.
                INSTANCE?.let { return it }

                // The application context keeps the singleton from holding on to an Activity.
                // Destructive fallback drops and recreates tables when no migration covers a
                // schema version change.
                dbInstance = Room.databaseBuilder(
                    context.applicationContext,
                    MyDatabase::class.java,
                    "SavedPhotoDB"
                )
                    .fallbackToDestructiveMigration()
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)

                        }

                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)
                        }
                    })
                    .build()
                INSTANCE = dbInstance
                dbInstance!!
            }
        }
    }

    abstract fun pictureDao(): PictureDao
}
