/*
 * The Room database of cached anime: one Anime table at version 1, whose DAO the anime cache reads
 * and writes.
 */
package com.jalsavia.android.nekoanime.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jalsavia.android.nekoanime.data.db.dao.AnimeDao_Impl
import com.jalsavia.android.nekoanime.data.db.model.AnimeEntity

@Database(entities = [AnimeEntity::class], version = 1, exportSchema = false)
abstract class AnimeDatabase : RoomDatabase() {
    abstract fun animeDao(): AnimeDao_Impl
}
