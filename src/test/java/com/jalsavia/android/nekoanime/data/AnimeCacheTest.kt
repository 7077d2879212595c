/*
 * Checks the Room cache of anime rows under Robolectric. It inserts two entities, reads one back,
 * inserts the same id again with a new name, then deletes one row and finally all rows, checking
 * each step through findById.
 */
package com.jalsavia.android.nekoanime.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase
import com.jalsavia.android.nekoanime.data.db.model.AnimeEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AnimeCacheTest {
    private fun entity(id: Int, name: String) = AnimeEntity(
        id, name, "http://localhost/i.png", "连载中", 3, listOf("日常", "搞笑"), "TV", "2025", "d",
        setOf(1, 2), mapOf(1 to "线路一", 2 to "线路二"), Calendar.Builder().setInstant(1_700_000_000_000).build()
    )

    @Test
    fun upsertFindDeleteAndDeleteAll() = runBlocking {
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AnimeDatabase::class.java, "anime-database").build()
        val dao = db.animeDao()
        dao.insert(entity(1, "a"))
        dao.insert(entity(2, "b"))
        // The expected entity borrows the stored lastUpdate, so the Calendar is left out of this
        // whole-object comparison. The next line checks only its instant in milliseconds.
        assertEquals(entity(1, "a").copy(lastUpdate = dao.findById(1)!!.lastUpdate), dao.findById(1))
        assertEquals(1_700_000_000_000, dao.findById(1)!!.lastUpdate.timeInMillis)
        // A second insert with id 1 is expected to replace the row, not fail or add a duplicate,
        // so the name reads back as "renamed".
        dao.insert(entity(1, "renamed"))
        assertEquals("renamed", dao.findById(1)!!.name)
        // delete takes an id; row 2 has to survive it.
        dao.delete(1)
        assertNull(dao.findById(1))
        assertEquals("b", dao.findById(2)!!.name)
        dao.deleteAll()
        assertNull(dao.findById(2))
        db.close()
    }
}
