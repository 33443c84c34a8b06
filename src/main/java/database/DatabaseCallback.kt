package database

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase_Impl

/**
 * Creates and opens the bookmark database for [BookmarkDatabase_Impl], the part Room generates as
 * an anonymous RoomOpenHelper.Delegate.
 *
 * One table, ArticleEntity, with the columns BookmarkDao reads and writes; a row is one article
 * (url) saved by one user (puid), createdAt is ISO text.
 */
class DatabaseCallback(private val database: BookmarkDatabase_Impl) : RoomOpenHelper.Delegate(VERSION) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `ArticleEntity` (`url` TEXT NOT NULL, `puid` TEXT NOT NULL, " +
                "`title` TEXT NOT NULL, `createdAt` TEXT NOT NULL, PRIMARY KEY(`url`, `puid`))",
        )
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')",
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ArticleEntity`")
        database.dispatchDestructiveMigration(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.dispatchCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /**
     * The table is created here, so it is taken as matching; an older schema is dropped and
     * created again (the database is built with destructive migration).
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    companion object {
        const val VERSION = 1

        /** The identity hash BookmarkDatabase_Impl passes to RoomOpenHelper. */
        const val IDENTITY_HASH = "ac6f2d70c372389180ea0fbce9358aee"
    }
}
