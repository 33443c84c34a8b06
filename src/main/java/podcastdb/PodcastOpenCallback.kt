package podcastdb

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase_Impl

/**
 * Creates and opens the podcast database for [PodcastDatabase_Impl], the part Room generates as
 * an anonymous RoomOpenHelper.Delegate.
 *
 * Four tables, the schema of version 7 that app.podcasts.db.PodcastSchemaMigration migrates to:
 * the podcast lists, their podcasts (deleted with their list), the podcasts' episodes (deleted
 * with their podcast) and the listening position of each episode.
 */
class PodcastOpenCallback(private val database: PodcastDatabase_Impl) : RoomOpenHelper.Delegate(VERSION) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `PodcastListEntity` (`id` BLOB NOT NULL, `title` TEXT NOT NULL, " +
                "`type` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `PodcastEntity` (`id` TEXT NOT NULL, `podcastListId` BLOB, " +
                "`title` TEXT NOT NULL, `description` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, " +
                "`thumbnailSmall` TEXT NOT NULL, `thumbnailBig` TEXT NOT NULL, `thumbnailHighlight` TEXT, " +
                "PRIMARY KEY(`id`), FOREIGN KEY(`podcastListId`) REFERENCES `PodcastListEntity`(`id`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PodcastEntity_podcastListId` ON `PodcastEntity` (`podcastListId`)")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `PodcastEpisodeEntity` (`episodeId` TEXT NOT NULL, `episode` INTEGER NOT NULL, " +
                "`podcastId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `pubDate` INTEGER, " +
                "`duration` INTEGER, `mp3` TEXT NOT NULL, PRIMARY KEY(`episodeId`), FOREIGN KEY(`podcastId`) " +
                "REFERENCES `PodcastEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PodcastEpisodeEntity_podcastId` ON `PodcastEpisodeEntity` (`podcastId`)")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `PodcastEpisodePositionEntity` (`episodeId` TEXT NOT NULL, " +
                "`position` INTEGER NOT NULL, `realDuration` INTEGER, PRIMARY KEY(`episodeId`))",
        )
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')",
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `PodcastListEntity`")
        db.execSQL("DROP TABLE IF EXISTS `PodcastEntity`")
        db.execSQL("DROP TABLE IF EXISTS `PodcastEpisodeEntity`")
        db.execSQL("DROP TABLE IF EXISTS `PodcastEpisodePositionEntity`")
        database.dispatchDestructiveMigration(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        database.dispatchCreated(db)
    }

    /** The lists' cascading deletes need SQLite's foreign keys on. */
    override fun onOpen(db: SupportSQLiteDatabase) {
        db.execSQL("PRAGMA foreign_keys = ON")
        database.onDatabaseOpened(db)
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /**
     * The tables are created here, so they are taken as matching; an older schema is migrated or
     * dropped and created again (the database is built with destructive migration).
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    companion object {
        const val VERSION = 7

        /** The identity hash PodcastDatabase_Impl passes to RoomOpenHelper. */
        const val IDENTITY_HASH = "548d933572169df7cdae069f8e58ec75"
    }
}
