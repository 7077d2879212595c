/*
 * Runs the pooled delete-all statement inside its own transaction, commits only when
 * executeUpdateDelete returns, and hands the statement back to the pool in every case.
 */
package com.jalsavia.android.nekoanime.data.db.dao

import java.util.concurrent.Callable

// 删除所有 Anime 实体
internal class DeleteAllAnimeCallable(
    private val dao: AnimeDao_Impl,
) : Callable<Unit> {

    override fun call() {
        val __preparedStmtOfDeleteAll = dao.__preparedStmtOfDeleteAll
        val __db = dao.__db
        val _stmt = __preparedStmtOfDeleteAll.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                // Marks success after the delete; if the delete threw, endTransaction rolls it
                // back.
                __db.openHelper.writableDatabase.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt)
        }
    }
}
