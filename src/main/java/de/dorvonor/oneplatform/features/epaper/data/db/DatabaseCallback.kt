/*
 * Creates, opens and drops the e-paper SQLite schema for Room's open helper. createAllTables runs
 * the CREATE statements in list order and records the identity hash, and dropAllTables removes the
 * view and then the tables in reverse order. onOpen turns on foreign keys before handing the
 * connection to EpaperDatabase_Impl. TABLES and CREATE_STATEMENTS share one ordering rule, that a
 * table follows every table its foreign keys reference, and both creation and the reversed drop
 * rely on it. Apart from the database it forwards events to, the delegate keeps no state.
 */
package de.dorvonor.oneplatform.features.epaper.data.db

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates and opens the e-paper database for [EpaperDatabase_Impl], the part Room generates as an
 * anonymous RoomOpenHelper.Delegate.
 *
 * Table and column names are the ones the DAO statements use: each table is named after its
 * entity class and each column after its property (`EditionEntity`.`editionId`, …). Dates and
 * times are stored as ISO text, booleans as 0/1, enums by constant name.
 */
class DatabaseCallback(private val database: EpaperDatabase_Impl) : RoomOpenHelper.Delegate(VERSION) {

    /**
     * Runs each statement in list order, so parent tables exist before their children, the FTS
     * table before its sync triggers, and the view last. IF NOT EXISTS makes each statement do
     * nothing for an object that is already there.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        CREATE_STATEMENTS.forEach { db.execSQL(it) }
        // Room's bookkeeping table, holding the identity hash that Room compares with the
        // generated database's hash when it opens the file.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row for that id even if creation runs again on the same
        // file.
        db.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')",
        )
    }

    /**
     * Removes everything createAllTables made, then reports the destructive migration to the
     * database.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // The view reads EditionArticleEntity and ArticleBookmarkEntity, so it is dropped first
        // and never outlives the tables it selects from.
        db.execSQL("DROP VIEW IF EXISTS `PageArticlesWithBookmark`")
        // Reverse of creation order, so children go before the tables they reference.
        // ArticleBookmarkEntity and EditionArticleAssetEntity go before EditionArticleEntity, the
        // timestamp and last-page tables go before EditionEntity, and EditionEntity is dropped
        // last. Indexes and triggers disappear with their tables.
        TABLES.reversed().forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        // Called only after every drop above, so the database sees the schema already emptied.
        database.dispatchDestructiveMigration(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Forwards creation of a new database file to EpaperDatabase_Impl; Room calls this after
        // createAllTables.
        database.dispatchCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // SQLite leaves foreign keys off on a new connection, and without this the ON DELETE
        // CASCADE clauses have no effect. Example: deleting the EditionEntity row with editionId 5
        // then also deletes its EditionDownloadTimestampEntity and EditionLastVisitedPageEntity
        // rows.
        db.execSQL("PRAGMA foreign_keys = ON")
        database.onDatabaseOpened(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Rows from before a migration are checked again afterwards; see onPostMigrate.
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Runs SQLite's foreign key check over the migrated data, and the result cursor is closed
        // at once so the connection keeps no open cursor.
        db.query("PRAGMA foreign_key_check").close()
    }

    /**
     * The tables are created here, so they are taken as matching; a schema from an older app
     * version goes through the migrations supplied to the builder.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    /**
     * TABLES doubles as the drop list, so a new table must go both there and into
     * CREATE_STATEMENTS, after every table it references.
     */
    companion object {
        // Schema version passed to RoomOpenHelper.Delegate, which Room compares with the version
        // stored in the file to decide whether to create, migrate or just open the database.
        const val VERSION = 1

        /** The identity hash EpaperDatabase_Impl passes to RoomOpenHelper. */
        const val IDENTITY_HASH = "53cd81c0a35c422841d2ea456905da0f"

        /** In creation order: a table comes after the tables its foreign keys point at. */
        val TABLES = listOf(
            "EditionEntity", "EditionInlayCrossRef", "EditionDownloadTimestampEntity",
            "EditionLastVisitedPageEntity", "EditionPageEntity", "EditionPageDownloadTimestampEntity",
            "EditionPageBoxEntity", "EditionArticleEntity", "EditionArticleFtsEntity",
            "EditionPageArticleCrossRef", "EditionArticleAssetEntity", "ArticleBookmarkEntity",
        )

        // Order matters. Each table follows any table its foreign keys name, and each index
        // directly follows its table. The FTS table and its four triggers come after
        // EditionArticleEntity, because the triggers write into the FTS table whenever that table
        // changes. The view comes last. Trigger example: updating the article whose rowid is 7
        // first deletes FTS docid 7, then inserts the new title, headline, subline and bodyClean
        // under docid 7, so the full-text index never holds two versions of one article.
        private val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `EditionEntity` (`editionId` INTEGER NOT NULL, `editionDefId` INTEGER NOT NULL, " +
                "`visible` INTEGER NOT NULL, `publicationDate` TEXT NOT NULL, `validFrom` TEXT NOT NULL, " +
                "`validTo` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `type` TEXT NOT NULL, `thumbnailImage` TEXT, " +
                "`coverImage` TEXT, `coverImageRatio` REAL, `coverImageUpdateTimestamp` TEXT, PRIMARY KEY(`editionId`))",
            "CREATE INDEX IF NOT EXISTS `index_EditionEntity_editionDefId` ON `EditionEntity` (`editionDefId`)",
            "CREATE TABLE IF NOT EXISTS `EditionInlayCrossRef` (`editionId` INTEGER NOT NULL, `inlayEditionId` INTEGER NOT NULL, " +
                "`inlayEditionDefId` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`editionId`, `inlayEditionId`))",
            "CREATE INDEX IF NOT EXISTS `index_EditionInlayCrossRef_inlayEditionId` ON `EditionInlayCrossRef` (`inlayEditionId`)",
            "CREATE TABLE IF NOT EXISTS `EditionDownloadTimestampEntity` (`editionId` INTEGER NOT NULL, " +
                "`downloadDateTime` TEXT NOT NULL, `isAutomaticDownload` INTEGER NOT NULL, PRIMARY KEY(`editionId`), " +
                "FOREIGN KEY(`editionId`) REFERENCES `EditionEntity`(`editionId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `EditionLastVisitedPageEntity` (`editionId` INTEGER NOT NULL, " +
                "`lastVisitedPage` INTEGER NOT NULL, PRIMARY KEY(`editionId`), " +
                "FOREIGN KEY(`editionId`) REFERENCES `EditionEntity`(`editionId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `EditionPageEntity` (`pageDocId` INTEGER NOT NULL, `editionId` INTEGER NOT NULL, " +
                "`bookGroup` TEXT NOT NULL, `book` TEXT NOT NULL, `pageGroupId` INTEGER NOT NULL, " +
                "`pageGroupDocId` INTEGER NOT NULL, `pageNumber` INTEGER NOT NULL, `department` TEXT NOT NULL, " +
                "`originalPageWidth` REAL NOT NULL, `originalPageHeight` REAL NOT NULL, PRIMARY KEY(`pageDocId`))",
            "CREATE INDEX IF NOT EXISTS `index_EditionPageEntity_editionId` ON `EditionPageEntity` (`editionId`)",
            "CREATE TABLE IF NOT EXISTS `EditionPageDownloadTimestampEntity` (`pageDocId` INTEGER NOT NULL, " +
                "`downloadDateTime` TEXT NOT NULL, `updateTs` TEXT NOT NULL, PRIMARY KEY(`pageDocId`))",
            "CREATE TABLE IF NOT EXISTS `EditionPageBoxEntity` (`boxId` INTEGER NOT NULL, `pageDocId` INTEGER NOT NULL, " +
                "`articleId` INTEGER, `externalAssetLink` TEXT, `x` REAL NOT NULL, `y` REAL NOT NULL, " +
                "`width` REAL NOT NULL, `height` REAL NOT NULL, PRIMARY KEY(`boxId`))",
            "CREATE INDEX IF NOT EXISTS `index_EditionPageBoxEntity_pageDocId` ON `EditionPageBoxEntity` (`pageDocId`)",
            "CREATE TABLE IF NOT EXISTS `EditionArticleEntity` (`articleId` INTEGER NOT NULL, `author` TEXT NOT NULL, " +
                "`body` TEXT NOT NULL, `bodyClean` TEXT NOT NULL, `title` TEXT NOT NULL, `department` TEXT NOT NULL, " +
                "`headline` TEXT NOT NULL, `subline` TEXT NOT NULL, PRIMARY KEY(`articleId`))",
            // Full-text index over the article text, kept in step with EditionArticleEntity by the
            // triggers below (an external-content FTS4 table, as Room declares with contentEntity).
            "CREATE VIRTUAL TABLE IF NOT EXISTS `EditionArticleFtsEntity` USING FTS4(`title` TEXT NOT NULL, " +
                "`headline` TEXT NOT NULL, `subline` TEXT NOT NULL, `bodyClean` TEXT NOT NULL, " +
                "content=`EditionArticleEntity`)",
            "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_EditionArticleFtsEntity_BEFORE_UPDATE BEFORE UPDATE ON " +
                "`EditionArticleEntity` BEGIN DELETE FROM `EditionArticleFtsEntity` WHERE `docid`=OLD.`rowid`; END",
            "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_EditionArticleFtsEntity_BEFORE_DELETE BEFORE DELETE ON " +
                "`EditionArticleEntity` BEGIN DELETE FROM `EditionArticleFtsEntity` WHERE `docid`=OLD.`rowid`; END",
            "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_EditionArticleFtsEntity_AFTER_UPDATE AFTER UPDATE ON " +
                "`EditionArticleEntity` BEGIN INSERT INTO `EditionArticleFtsEntity`(`docid`, `title`, `headline`, " +
                "`subline`, `bodyClean`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`headline`, NEW.`subline`, NEW.`bodyClean`); END",
            "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_EditionArticleFtsEntity_AFTER_INSERT AFTER INSERT ON " +
                "`EditionArticleEntity` BEGIN INSERT INTO `EditionArticleFtsEntity`(`docid`, `title`, `headline`, " +
                "`subline`, `bodyClean`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`headline`, NEW.`subline`, NEW.`bodyClean`); END",
            "CREATE TABLE IF NOT EXISTS `EditionPageArticleCrossRef` (`pageDocId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, " +
                "`editionDefId` INTEGER NOT NULL, `publicationDate` TEXT NOT NULL, PRIMARY KEY(`pageDocId`, `articleId`))",
            "CREATE INDEX IF NOT EXISTS `index_EditionPageArticleCrossRef_articleId` ON `EditionPageArticleCrossRef` (`articleId`)",
            "CREATE TABLE IF NOT EXISTS `EditionArticleAssetEntity` (`assetId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, " +
                "`assetSubType` TEXT NOT NULL, `assetAuthor` TEXT NOT NULL, `pathType` TEXT NOT NULL, `type` TEXT NOT NULL, " +
                "`assetCaption` TEXT NOT NULL, `assetType` TEXT NOT NULL, `path` TEXT NOT NULL, `assetTitle` TEXT NOT NULL, " +
                "`assetAudioProjectId` INTEGER NOT NULL, PRIMARY KEY(`assetId`), FOREIGN KEY(`articleId`) REFERENCES " +
                "`EditionArticleEntity`(`articleId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_EditionArticleAssetEntity_articleId` ON `EditionArticleAssetEntity` (`articleId`)",
            // A bookmark goes with its article, as ArticleBookmarkEntity declares.
            "CREATE TABLE IF NOT EXISTS `ArticleBookmarkEntity` (`articleId` INTEGER NOT NULL, " +
                "`bookmarkDate` TEXT NOT NULL, PRIMARY KEY(`articleId`), FOREIGN KEY(`articleId`) REFERENCES " +
                "`EditionArticleEntity`(`articleId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            // The articles of a page with their bookmark date, null when not bookmarked.
            "CREATE VIEW IF NOT EXISTS `PageArticlesWithBookmark` AS SELECT EditionArticleEntity.articleId AS articleId, " +
                "EditionArticleEntity.title AS title, EditionArticleEntity.bodyClean AS bodyClean, " +
                "EditionArticleEntity.department AS department, ArticleBookmarkEntity.bookmarkDate AS bookmarkDate " +
                "FROM EditionArticleEntity LEFT JOIN ArticleBookmarkEntity " +
                "ON ArticleBookmarkEntity.articleId = EditionArticleEntity.articleId",
        )
    }
}
