/*
 * Room data-access interface for the pictures table of PictureEntity rows. Room generates the
 * implementation, and an insert that clashes with an existing primary key is silently skipped.
 */
package com.fenvedor.aViewFromMySeat

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PictureDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPicture(picture: PictureEntity)

    @Delete
    fun deletePicture(picture: PictureEntity)

    @Query("SELECT * from pictures")
    fun getAllPictures(): MutableList<PictureEntity>

    @Query("SELECT COUNT() from pictures")
    fun getPictureCount() : Int
}
