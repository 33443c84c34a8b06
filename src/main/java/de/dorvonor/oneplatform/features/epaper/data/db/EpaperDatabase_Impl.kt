/*
 * Room database implementation that validates the on-disk schema by hash when opening, tracks
 * table changes for observers and hands out three DAOs. The open helper reports lifecycle events
 * back through DatabaseCallback, which calls onDatabaseOpened, dispatchCreated and
 * dispatchDestructiveMigration to forward them to registered callbacks. clearAllTables empties
 * every table listed in DatabaseCallback.TABLES.
 */
package de.dorvonor.oneplatform.features.epaper.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import app.article.store.ArticleRelationDao as ArticleDao
import app.article.store.ArticleRelationDao as ArticleDao_Impl
import app.article.store.EditionDao
import app.article.store.EditionDao2
import app.article.store.EditionDao2 as EditionDao2_Impl
import app.article.store.EditionDao as EditionDao_Impl

class EpaperDatabase_Impl : EpaperDatabase() {

  /**
   * Each DAO is created on first use and reused afterwards, so every call to issueDao,
   * subscriptionDao or noteDao returns the same instance.
   */
  private val articleDao by lazy { EditionDao_Impl(this) }
  private val editionDao by lazy { EditionDao2_Impl(this) }
  private val boxDao by lazy { ArticleDao_Impl(this) }

  /**
   * A change to EditionArticleEntity is also reported for the FTS table EditionArticleFtsEntity.
   * Observers of the view pagearticleswithbookmark are notified when either of its two base tables
   * changes.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
    this, hashMapOf("EditionArticleFtsEntity" to "EditionArticleEntity"), hashMapOf(
      "pagearticleswithbookmark" to hashSetOf("editionarticleentity", "articlebookmarkentity")
    ), "EditionEntity", "EditionInlayCrossRef", "EditionDownloadTimestampEntity",
    "EditionLastVisitedPageEntity", "EditionPageEntity", "EditionPageDownloadTimestampEntity",
    "EditionPageBoxEntity", "EditionArticleEntity", "EditionArticleFtsEntity",
    "EditionPageArticleCrossRef", "EditionArticleAssetEntity", "ArticleBookmarkEntity"
  )

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema identity hash and legacy hash used to validate the on-disk database.
    val _openCallback = RoomOpenHelper(
      config, DatabaseCallback(this), "53cd81c0a35c422841d2ea456905da0f", "775fa85791c81cb87dd6b372a2720587"
    )
    val _sqliteConfig =
      SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The concrete SQLite helper comes from the factory supplied in config, not from this class.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * No auto-migrations are declared, so this returns an empty list.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = hashSetOf<Class<out AutoMigrationSpec>>()

  /**
   * Every DAO is registered with an empty list, meaning none needs a type converter.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf<Class<*>, List<Class<*>>>().apply {
    put(EditionDao::class.java, emptyList())
    put(EditionDao2::class.java, emptyList())
    put(ArticleDao::class.java, emptyList())
  }

  override fun issueDao(): EditionDao = articleDao

  override fun subscriptionDao(): EditionDao2 = editionDao

  override fun noteDao(): ArticleDao = boxDao

  /** Called by [DatabaseCallback] when the database is open: starts change tracking. */
  internal fun onDatabaseOpened(db: SupportSQLiteDatabase) {
    // mDatabase is set before the tracker starts and callbacks run, so both already see the open
    // database.
    mDatabase = db
    internalInitInvalidationTracker(db)
    // A null mCallbacks means nothing is registered, and the safe call skips it.
    mCallbacks?.forEach { it.onOpen(db) }
  }

  internal fun dispatchCreated(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onCreate(db) }
  }

  internal fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }

  /** Deletes every row of every table in one transaction, foreign keys checked at the end. */
  override fun clearAllTables() {
    assertNotMainThread()
    val db = openHelper.writableDatabase
    try {
      beginTransaction()
      // Deferring the check lets rows be deleted in any order inside the transaction; foreign keys
      // are only checked at commit.
      db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // Tables are emptied in the reverse of their TABLES order, with backticks quoting each name.
      DatabaseCallback.TABLES.reversed().forEach { db.execSQL("DELETE FROM `$it`") }
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // This runs in finally, so the WAL is checkpointed even if a delete failed; the returned
      // cursor is closed at once.
      db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM")
      }
    }
  }
}
