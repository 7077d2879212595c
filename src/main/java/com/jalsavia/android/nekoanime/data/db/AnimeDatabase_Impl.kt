/*
 * Hand-written Room database for one `Anime` table at schema version 1. The open helper's delegate
 * creates the table and the identity row on first open, validates the live schema against the
 * expected columns, and starts invalidation tracking on each open. One lazily built AnimeDao_Impl
 * shares this instance, and clearAllTables empties the table and compacts the file.
 */
package com.jalsavia.android.nekoanime.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.jalsavia.android.nekoanime.data.db.dao.AnimeDao_Impl

class AnimeDatabase_Impl : AnimeDatabase() {
    /**
     * Built on first use of animeDao(), so one DAO instance, with its pooled statements, serves
     * the whole database.
     */
    private val _animeDao: AnimeDao_Impl by lazy {
        AnimeDao_Impl(this)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "Anime")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The same identity hash is passed as both the current and the legacy hash, and it matches
        // the value that createAllTables writes into room_master_table.
        val _openCallback = RoomOpenHelper(config, AnimeDatabaseOpenHelperDelegate(this), IDENTITY_HASH, IDENTITY_HASH)
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = ArrayList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Lists AnimeDao_Impl with no converters, since the DAO itself encodes its list, set, map and
     * Calendar columns with Json and epoch milliseconds.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap[AnimeDao_Impl::class.java] = emptyList()
        return _typeConvertersMap
    }

    override fun animeDao(): AnimeDao_Impl = _animeDao

    override fun clearAllTables() {
        val _db = openHelper.writableDatabase
        try {
            // If the DELETE throws, endTransaction in the finally block rolls it back, and the
            // checkpoint and VACUUM still run.
            beginTransaction()
            _db.execSQL("DELETE FROM `Anime`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite forbids VACUUM inside a transaction, so it runs only when no outer
            // transaction is open; the FULL checkpoint before it folds the WAL into the main file.
            if (!_db.inTransaction()) _db.execSQL("VACUUM")
        }
    }

    /**
     * Creates and checks the one `Anime` table, with its columns in AnimeEntityInsertionAdapter's
     * order, and opens Room's invalidation tracker on the opened database.
     */
    class AnimeDatabaseOpenHelperDelegate(private val db: AnimeDatabase_Impl) : RoomOpenHelper.Delegate(1) {
        override fun createAllTables(db: SupportSQLiteDatabase) {
            db.execSQL(CREATE_ANIME)
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        override fun dropAllTables(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `Anime`")
            this.db.mCallbacks?.forEach { it.onDestructiveMigration(db) }
        }

        override fun onCreate(db: SupportSQLiteDatabase) {
            this.db.mCallbacks?.forEach { it.onCreate(db) }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            // The database is stored before the tracker is initialised and before user callbacks
            // run, so both see an open database.
            this.db.mDatabase = db
            this.db.internalInitInvalidationTracker(db)
            this.db.mCallbacks?.forEach { it.onOpen(db) }
        }

        override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            val _columns = listOf("id", "name", "imageUrl", "status", "latestEpisode", "tags", "type", "year",
                "description", "streamIds", "videoSource", "lastUpdate").associateWith {
                // Only id, latestEpisode and lastUpdate are INTEGER; every column is NOT NULL, and
                // id alone has primary-key position 1, matching CREATE_ANIME.
                val _type = if (it == "id" || it == "latestEpisode" || it == "lastUpdate") "INTEGER" else "TEXT"
                TableInfo.Column(it, _type, true, if (it == "id") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
            }
            val _expected = TableInfo("Anime", _columns, HashSet(), HashSet())
            val _existing = TableInfo.read(db, "Anime")
            // Equality covers columns, foreign keys and indices, so a missing column such as
            // videoSource gives an invalid result whose message shows both table descriptions.
            return if (_expected == _existing) RoomOpenHelper.ValidationResult(true, null)
            else RoomOpenHelper.ValidationResult(false, "Anime(AnimeEntity).\n Expected:\n$_expected\n Found:\n$_existing")
        }
    }

    private companion object {
        const val IDENTITY_HASH = "3f8e2a3d6c1b4e0f9a7d5c2b1e0f8a6d"
        const val CREATE_ANIME = "CREATE TABLE IF NOT EXISTS `Anime` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
            "`imageUrl` TEXT NOT NULL, `status` TEXT NOT NULL, `latestEpisode` INTEGER NOT NULL, `tags` TEXT NOT NULL, " +
            "`type` TEXT NOT NULL, `year` TEXT NOT NULL, `description` TEXT NOT NULL, `streamIds` TEXT NOT NULL, " +
            "`videoSource` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    }
}
