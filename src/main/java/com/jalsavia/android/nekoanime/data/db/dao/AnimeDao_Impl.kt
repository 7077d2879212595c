/*
 * Room data-access object for `Anime` rows. Each write hands a Callable built from this DAO to
 * CoroutinesRoom.execute with the transaction flag set, and the callable reads the pooled
 * statements and the database from these internal fields. findById runs its query inline, mapping
 * the single matching row into an AnimeEntity and decoding the JSON columns that
 * AnimeEntityInsertionAdapter writes.
 */
package com.jalsavia.android.nekoanime.data.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase
import com.jalsavia.android.nekoanime.data.db.model.AnimeEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.util.Calendar
import java.util.concurrent.Callable

class AnimeDao_Impl(__db: AnimeDatabase) {
    internal val __db: AnimeDatabase

    /**
     * This and the two delete statements below are created once per DAO, so each call acquires and
     * releases a pooled statement instead of compiling the SQL again.
     */
    internal val __insertionAdapterOfAnimeEntity: AnimeEntityInsertionAdapter

    internal val __preparedStmtOfDelete: DeleteAnimeStatement

    internal val __preparedStmtOfDeleteAll: DeleteAllAnimeStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfAnimeEntity = AnimeEntityInsertionAdapter(__db)
        this.__preparedStmtOfDelete = DeleteAnimeStatement(__db)
        this.__preparedStmtOfDeleteAll = DeleteAllAnimeStatement(__db)
    }

    /**
     * Suspends until InsertAnimeCallable has added or replaced the row; the true flag makes Room
     * run the work on its transaction executor.
     */
    suspend fun insert(anime: AnimeEntity) {
        CoroutinesRoom.execute(__db, true, InsertAnimeCallable(this, anime))
    }

    suspend fun delete(id: Int) {
        CoroutinesRoom.execute(__db, true, DeleteAnimeCallable(this, id))
    }

    suspend fun deleteAll() {
        CoroutinesRoom.execute(__db, true, DeleteAllAnimeCallable(this))
    }

    // 根据 id 查找对应的 Anime 实体
    suspend fun findById(id: Int): AnimeEntity? {
        // `? = id` matches the primary key, so the query yields zero or one row.
        val _sql: String = "SELECT * FROM anime WHERE ? = id"
        // Acquired with one argument slot; the statement goes back to Room's pool in the finally
        // block below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id.toLong())
        val _cancellationSignal = CancellationSignal()
        // This is a read, so the transaction flag is false; the cancellation signal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<AnimeEntity?> {
            override fun call(): AnimeEntity? {
                val _cursor: Cursor = __db.query(_statement, _cancellationSignal)
                try {
                    // Indices are looked up by name, so column order in SELECT * does not matter;
                    // a missing column throws IllegalArgumentException.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _columnIndexOfLatestEpisode: Int = getColumnIndexOrThrow(_cursor, "latestEpisode")
                    val _columnIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _columnIndexOfYear: Int = getColumnIndexOrThrow(_cursor, "year")
                    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _columnIndexOfStreamIds: Int = getColumnIndexOrThrow(_cursor, "streamIds")
                    val _columnIndexOfVideoSource: Int = getColumnIndexOrThrow(_cursor, "videoSource")
                    val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_cursor, "lastUpdate")
                    val _result: AnimeEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Int = _cursor.getInt(_columnIndexOfId)
                        val _tmpName: String = _cursor.getString(_columnIndexOfName)
                        val _tmpImageUrl: String = _cursor.getString(_columnIndexOfImageUrl)
                        val _tmpStatus: String = _cursor.getString(_columnIndexOfStatus)
                        val _tmpLatestEpisode: Int = _cursor.getInt(_columnIndexOfLatestEpisode)
                        // Tags are stored as a JSON array such as ["Action","Drama"]; malformed
                        // text throws and aborts the lookup.
                        val _tmpTags: List<String> = Json.decodeFromString(ListSerializer(String.serializer()), _cursor.getString(_columnIndexOfTags))
                        val _tmpType: String = _cursor.getString(_columnIndexOfType)
                        val _tmpYear: String = _cursor.getString(_columnIndexOfYear)
                        val _tmpDescription: String = _cursor.getString(_columnIndexOfDescription)
                        // Uses the same JSON forms the insertion adapter writes, for example [3,7]
                        // for the set.
                        val _tmpStreamIds: Set<Int> = Json.decodeFromString(SetSerializer(Int.serializer()), _cursor.getString(_columnIndexOfStreamIds))
                        val _tmpVideoSource: Map<Int, String> = Json.decodeFromString(
                            MapSerializer(Int.serializer(), String.serializer()),
                            _cursor.getString(_columnIndexOfVideoSource)
                        )
                        // The stored epoch milliseconds become a Calendar in the default time zone
                        // and locale; a stored 0 gives the Unix epoch instant.
                        val _tmpLastUpdate: Calendar = Calendar.Builder().setInstant(_cursor.getLong(_columnIndexOfLastUpdate)).build()
                        _result = AnimeEntity(_tmpId, _tmpName, _tmpImageUrl, _tmpStatus, _tmpLatestEpisode, _tmpTags, _tmpType, _tmpYear, _tmpDescription, _tmpStreamIds, _tmpVideoSource, _tmpLastUpdate)
                    } else {
                        // No matching row yields null rather than an exception.
                        _result = null
                    }
                    return _result
                } finally {
                    // Both steps run even when mapping throws, so the cursor is closed and the
                    // statement returns to the pool.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }
}
