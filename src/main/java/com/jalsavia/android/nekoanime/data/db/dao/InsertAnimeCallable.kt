/*
 * Upserts one AnimeEntity inside a transaction: binds it to the pooled INSERT OR REPLACE
 * statement, executes it, releases the statement, and commits only if every step succeeded.
 */
package com.jalsavia.android.nekoanime.data.db.dao

import com.jalsavia.android.nekoanime.data.db.model.AnimeEntity
import java.util.concurrent.Callable

// Anime 实体的 upsert 逻辑
internal class InsertAnimeCallable(
    private val dao: AnimeDao_Impl,
    private val anime: AnimeEntity,
) : Callable<Unit> {

    override fun call() {
        val __db = dao.__db
        __db.beginTransaction()
        try {
            val _adapter = dao.__insertionAdapterOfAnimeEntity
            val _stmt = _adapter.acquire()
            try {
                _adapter.bind(_stmt, anime)
                _stmt.executeInsert()
            } finally {
                _adapter.release(_stmt)
            }
            // Reached only when executeInsert returned; an exception skips this line, so
            // endTransaction rolls the write back.
            __db.openHelper.writableDatabase.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
}
