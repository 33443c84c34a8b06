/*
 * Room database implementation for podcast data: createOpenHelper wires a RoomOpenHelper, driven
 * by PodcastOpenCallback, into the SQLite helper factory taken from the configuration.
 * createInvalidationTracker watches the four entity tables for changes. The two DAO
 * implementations are built lazily on first request and then reused. PodcastOpenCallback reports
 * lifecycle events back through onDatabaseOpened, dispatchCreated and
 * dispatchDestructiveMigration, which pass them on to any registered callbacks. clearAllTables
 * empties every table in one transaction and then checkpoints and compacts the file.
 */
package de.dorvonor.oneplatform.features.podcasts.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.EpisodeDao
import podcastdao.EpisodeDao_Impl
import app.database.PodcastDao
import podcastdao.PodcastDao_Impl
import podcastdb.PodcastOpenCallback
import app.podcasts.db.PodcastSchemaMigration

class PodcastDatabase_Impl : PodcastDatabase() {
    /**
     * Holds the EpisodeDao_Impl that episodeDao() returns, created on first access and reused
     * afterwards.
     */
    private val _podcastDao: Lazy<EpisodeDao> =
        lazy { EpisodeDao_Impl(this) }
    /**
     * Holds the PodcastDao_Impl that podcastDao() returns, created on first access and reused
     * afterwards.
     */
    private val _episodeDao: Lazy<PodcastDao> =
        lazy { PodcastDao_Impl(this) }
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // PodcastOpenCallback receives this database, so it can reach the internal dispatch
        // methods below when the helper reports open, create or destructive migration.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(
            config,
            PodcastOpenCallback(this),
            "548d933572169df7cdae069f8e58ec75",
            "2f3909c3f27d9652fd7cd6269ffcaa01"
        )
        val _helperConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(
            config.context
        ).apply {
            name(config.name)
            callback(_openCallback)
        }.build()
        // The helper class is whatever factory the configuration carries; the database file name
        // comes from config.name.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_helperConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty: no shadow tables and no views feed into change tracking, only the
        // four named tables.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, _shadowTablesMap, _viewTables, "PodcastEntity", "PodcastListEntity",
            "PodcastEpisodeEntity", "PodcastEpisodePositionEntity"
        )
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<PodcastSchemaMigration> {
        // A new list is built on every call, and autoMigrationSpecs is never read, which fits
        // getRequiredAutoMigrationSpecs returning an empty set.
        val _autoMigrations: MutableList<PodcastSchemaMigration> = mutableListOf()
        _autoMigrations.add(PodcastSchemaMigration(4, 5, 0))
        _autoMigrations.add(PodcastSchemaMigration(5, 6, 1))
        _autoMigrations.add(PodcastSchemaMigration(6, 7, 2))
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _specsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _specsSet
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Both DAO classes are registered with an empty list, so neither requires a type
        // converter.
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
            HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(
            EpisodeDao::class.java,
            emptyList()
        )
        _typeConvertersMap.put(
            PodcastDao::class.java,
            emptyList()
        )
        return _typeConvertersMap
    }

    public override fun podcastDao(): PodcastDao = _episodeDao.value

    public override fun episodeDao(): EpisodeDao = _podcastDao.value

    /** Called by [PodcastOpenCallback] when the database is open: starts change tracking. */
    internal fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        // Runs only after the tracker is initialised, so open callbacks find tracking in place; a
        // null callback list is simply skipped.
        mCallbacks?.forEach { it.onOpen(db) }
    }

    internal fun dispatchCreated(db: SupportSQLiteDatabase) {
        // Like dispatchDestructiveMigration, this does nothing when no callbacks are registered.
        mCallbacks?.forEach { it.onCreate(db) }
    }

    internal fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    /** Deletes every podcast list, podcast, episode and listening position in one transaction. */
    override fun clearAllTables() {
        // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM all block.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // Foreign key checks wait until commit, so the order of the deletes below cannot fail
            // on references between these tables.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            db.execSQL("DELETE FROM `PodcastListEntity`")
            db.execSQL("DELETE FROM `PodcastEntity`")
            db.execSQL("DELETE FROM `PodcastEpisodeEntity`")
            db.execSQL("DELETE FROM `PodcastEpisodePositionEntity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // Runs even when a delete failed: the WAL is checkpointed into the main file, and the
            // returned cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot run VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open, for example when clearAllTables was called from within
            // one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }
}
