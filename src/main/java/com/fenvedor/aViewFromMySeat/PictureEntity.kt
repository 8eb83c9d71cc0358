package com.fenvedor.aViewFromMySeat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// A class that represents the data that needs stored
@Entity(tableName = "pictures")
data class PictureEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "image")
    val image: String?,

    @ColumnInfo(name = "venue")
    val venue: String?,

    @ColumnInfo(name = "section")
    val section: String?,

    @ColumnInfo(name = "row")
    val row: String?,

    @ColumnInfo(name = "seat")
    val seat: String?,

    @ColumnInfo(name = "photo_type")
    val photo_type: String?,

    @ColumnInfo(name = "home")
    val home: String?,

    @ColumnInfo(name = "away")
    val away: String?,

    @ColumnInfo(name = "note")
    val note: ByteArray?,

    @ColumnInfo(name = "rating")
    val rating: String?,

    @ColumnInfo(name = "file_type")
    val file_type: String?,
)
