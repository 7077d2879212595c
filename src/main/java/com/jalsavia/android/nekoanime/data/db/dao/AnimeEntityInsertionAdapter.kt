/*
 * Pooled INSERT OR REPLACE statement for `Anime`, plus the binder that maps an AnimeEntity onto
 * its twelve placeholders, flattening the collections to JSON text and the Calendar to epoch
 * milliseconds.
 */
package com.jalsavia.android.nekoanime.data.db.dao

import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase
import com.jalsavia.android.nekoanime.data.db.model.AnimeEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class AnimeEntityInsertionAdapter(
    database: AnimeDatabase,
) : SharedSQLiteStatement(database) {
    /**
     * REPLACE makes this an upsert: inserting id 5 twice leaves one row that holds the second
     * entity's values.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Anime` (`id`,`name`,`imageUrl`,`status`,`latestEpisode`,`tags`,`type`,`year`,`description`,`streamIds`,`videoSource`,`lastUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Indices are 1-based and follow the column list in createQuery; changing either one means
     * changing the other and the schema check in AnimeDatabase_Impl.
     */
    public fun bind(statement: SupportSQLiteStatement, entity: AnimeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.imageUrl)
        statement.bindString(4, entity.status)
        statement.bindLong(5, entity.latestEpisode.toLong())
        statement.bindString(6, Json.encodeToString(ListSerializer(String.serializer()), entity.tags))
        statement.bindString(7, entity.type)
        statement.bindString(8, entity.year)
        statement.bindString(9, entity.description)
        statement.bindString(10, Json.encodeToString(SetSerializer(Int.serializer()), entity.streamIds))
        // Int map keys become JSON strings, so a map from 1 to "a" is stored as {"1":"a"}, which
        // findById decodes back to an Int key.
        statement.bindString(11, Json.encodeToString(MapSerializer(Int.serializer(), String.serializer()), entity.videoSource))
        statement.bindLong(12, entity.lastUpdate.timeInMillis)
    }
}
