package com.jalsavia.android.nekoanime.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.jalsavia.android.nekoanime.data.db.dao.AnimeDao_Impl

class AnimeDatabase_Impl : AnimeDatabase() {
    /**
     * Lazy, so a single DAO is created on first use and shared after that.
     */
    private val _animeDao: AnimeDao_Impl by lazy {
        AnimeDao_Impl(this)
    }

    /**
     * Tracks only the Anime table, with no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "Anime")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(config, AnimeDatabaseOpenHelperDelegate(this))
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

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // The DAO needs no type converters because it does its JSON and Calendar conversions
        // inline.
        _typeConvertersMap[AnimeDao_Impl::class.java] = emptyList()
        return _typeConvertersMap
    }

    override fun animeDao(): AnimeDao_Impl = _animeDao

}
