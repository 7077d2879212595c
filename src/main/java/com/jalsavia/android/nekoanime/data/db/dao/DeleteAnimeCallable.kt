/*
 * Deletes the row with the given id in its own transaction, using the pooled statement; an id with
 * no row deletes nothing and still commits.
 */
package com.jalsavia.android.nekoanime.data.db.dao

import java.util.concurrent.Callable

// 根据 id 删除对应的 Anime 实体
internal class DeleteAnimeCallable(
    private val dao: AnimeDao_Impl,
    private val animeId: Int,
) : Callable<Unit> {

    override fun call() {
        val __preparedStmtOfDelete = dao.__preparedStmtOfDelete
        val __db = dao.__db
        val _stmt = __preparedStmtOfDelete.acquire()
        // Binds the single placeholder of `? = id` before the transaction starts.
        _stmt.bindLong(1, animeId.toLong())
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.openHelper.writableDatabase.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt)
        }
    }
}
