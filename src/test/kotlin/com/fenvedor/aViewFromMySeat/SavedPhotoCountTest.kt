/*
 * Stores two pictures through the app's shared database DAO, then checks that the count follows
 * inserts and a delete, and that getAllPictures returns the pictures in the order they were
 * inserted with their note bytes intact.
 */
package com.fenvedor.aViewFromMySeat

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedPhotoCountTest {

    private fun picture(venue: String) =
        PictureEntity(image = "/tmp/$venue.jpg", venue = venue, section = "101", row = "A", seat = "1",
            photo_type = "baseball", home = "Home", away = "Away", note = "note".toByteArray(), rating = "4", file_type = "image")

    @Test
    fun savedPhotosAreCountedAndDeleted() = runBlocking {
        val dao = MyDatabase.getInstance(RuntimeEnvironment.getApplication()).pictureDao()
        withContext(Dispatchers.IO) {
            dao.insertPicture(picture("Harbor Field"))
            dao.insertPicture(picture("Grand Lyric Theatre"))
            // The expected count of two holds only if the database starts this test empty.
            assertEquals(2, dao.getPictureCount())

            val saved = dao.getAllPictures()
            assertEquals(listOf("Harbor Field", "Grand Lyric Theatre"), saved.map { it.venue })
            // note is stored as a byte array, so it is decoded back to a String before the
            // comparison.
            assertEquals("note", String(saved[0].note!!))
            dao.deletePicture(saved[0])
            assertEquals(1, dao.getPictureCount())
        }
    }
}
