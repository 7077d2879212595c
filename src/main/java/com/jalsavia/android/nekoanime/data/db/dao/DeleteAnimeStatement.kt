/*
 * Shared single-row delete keyed on the primary key; DeleteAnimeCallable binds its one
 * placeholder.
 */
package com.jalsavia.android.nekoanime.data.db.dao

import androidx.room.SharedSQLiteStatement
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase

internal class DeleteAnimeStatement(database: AnimeDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM anime WHERE ? = id"
}
