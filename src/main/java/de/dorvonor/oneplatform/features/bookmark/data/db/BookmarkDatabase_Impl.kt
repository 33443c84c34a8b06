/*
 * Room database implementation for bookmarks. createOpenHelper builds a RoomOpenHelper from two
 * fixed hash strings and a DatabaseCallback that is given this instance. The internal open, create
 * and destructive-migration hooks pass each event on to any registered callbacks. There are no
 * auto-migrations, and one DAO is shared by all callers.
 */
package de.dorvonor.oneplatform.features.bookmark.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.query.BookmarkDao
import dao.BookmarkDao_Impl
import database.DatabaseCallback

class BookmarkDatabase_Impl : BookmarkDatabase() {
    /**
     * Built on the first bookmarkDao() call and returned on every later call, so all callers share
     * one DAO.
     */
    private val daoLazy: BookmarkDao by lazy { BookmarkDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(
            config,
            DatabaseCallback(this),
            "ac6f2d70c372389180ea0fbce9358aee",
            "5c3929a22b0ad7c766ec97a0a07ea391"
        )
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration(
                config.context,
                config.name,
                callback,
                false,
                false
            )
        )
    }

    /**
     * Observers are notified only of writes to the ArticleEntity table.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "ArticleEntity")

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()
    override fun bookmarkDao(): BookmarkDao = daoLazy

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        // BookmarkDao is mapped to an empty list, so no type converters must be supplied for it.
        map[BookmarkDao::class.java] = emptyList()
        return map
    }

    /** Called by [DatabaseCallback] when the database is open: starts change tracking. */
    internal fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        // mDatabase is set first so the tracker and the onOpen callbacks work against the open
        // database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    internal fun dispatchCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    internal fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    /** Deletes every saved bookmark in one transaction. */
    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `ArticleEntity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // Runs after endTransaction whether or not the delete succeeded. The checkpoint
            // flushes the write-ahead log. VACUUM is skipped while an outer transaction is still
            // open, because SQLite cannot vacuum inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }
}
