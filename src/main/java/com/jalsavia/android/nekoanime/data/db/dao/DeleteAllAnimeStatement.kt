/*
 * Shared statement that deletes every row; SQLite matches `anime` to the `Anime` table
 * case-insensitively.
 */
package com.jalsavia.android.nekoanime.data.db.dao

import androidx.room.SharedSQLiteStatement
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase

internal class DeleteAllAnimeStatement(database: AnimeDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM anime"
}
