/*
 * Room migration that rebuilds a podcast table to a new schema by copy and swap. It creates a
 * _new_ table, copies every column across, drops the old table and renames the new one into place.
 * The two tables with foreign keys then get their index recreated and a foreign key check run.
 */
package app.podcasts.db;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;


/** Rebuilds one of the podcast tables; the variant selects which table is migrated. */
public final class PodcastSchemaMigration extends Migration {

    /**
     * 0 rebuilds PodcastEpisodePositionEntity, 1 rebuilds PodcastEpisodeEntity, and every other
     * value rebuilds PodcastEntity.
     */
    public final int variant;

    /**
     * Room runs migrate when upgrading the database from startVersion to endVersion.
     */
    public PodcastSchemaMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (variant) {
            case 0:
                // The order matters: rows are copied before the old table is dropped, and the
                // rename comes only after the drop frees the name.
                execStatements(db,
                        "CREATE TABLE IF NOT EXISTS `_new_PodcastEpisodePositionEntity` (`episodeId` TEXT NOT NULL, `position` INTEGER NOT NULL, `realDuration` INTEGER, PRIMARY KEY(`episodeId`))",
                        "INSERT INTO `_new_PodcastEpisodePositionEntity` (`episodeId`,`position`,`realDuration`) SELECT `episodeId`,`position`,`realDuration` FROM `PodcastEpisodePositionEntity`",
                        "DROP TABLE `PodcastEpisodePositionEntity`",
                        "ALTER TABLE `_new_PodcastEpisodePositionEntity` RENAME TO `PodcastEpisodePositionEntity`");
                return;
            case 1:
                // The new table adds a foreign key to PodcastEntity(id) with cascading delete, so
                // removing a podcast removes its episodes.
                execStatements(db,
                        "CREATE TABLE IF NOT EXISTS `_new_PodcastEpisodeEntity` (`episodeId` TEXT NOT NULL, `episode` INTEGER NOT NULL, `podcastId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `pubDate` INTEGER, `duration` INTEGER, `mp3` TEXT NOT NULL, PRIMARY KEY(`episodeId`), FOREIGN KEY(`podcastId`) REFERENCES `PodcastEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                        "INSERT INTO `_new_PodcastEpisodeEntity` (`episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3`) SELECT `episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3` FROM `PodcastEpisodeEntity`",
                        "DROP TABLE `PodcastEpisodeEntity`",
                        "ALTER TABLE `_new_PodcastEpisodeEntity` RENAME TO `PodcastEpisodeEntity`");
                // Dropping the old table also dropped its index, so the index is created again on
                // the renamed table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PodcastEpisodeEntity_podcastId` ON `PodcastEpisodeEntity` (`podcastId`)");
                // Checks that every copied episode still points at an existing podcast, and fails
                // the migration otherwise.
                DBUtil.foreignKeyCheck(db, "PodcastEpisodeEntity");
                return;
            default:
                // The podcastListId column is a nullable BLOB, and a null value leaves a podcast
                // outside any list without breaking the foreign key.
                execStatements(db,
                        "CREATE TABLE IF NOT EXISTS `_new_PodcastEntity` (`id` TEXT NOT NULL, `podcastListId` BLOB, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `totalCount` INTEGER NOT NULL, `thumbnailSmall` TEXT NOT NULL, `thumbnailBig` TEXT NOT NULL, `thumbnailHighlight` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`podcastListId`) REFERENCES `PodcastListEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                        "INSERT INTO `_new_PodcastEntity` (`id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight`) SELECT `id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight` FROM `PodcastEntity`",
                        "DROP TABLE `PodcastEntity`", "ALTER TABLE `_new_PodcastEntity` RENAME TO `PodcastEntity`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PodcastEntity_podcastListId` ON `PodcastEntity` (`podcastListId`)");
                DBUtil.foreignKeyCheck(db, "PodcastEntity");
                return;
        }
    }

    /** Runs the statements one after another on db, in order. */
    private static void execStatements(SupportSQLiteDatabase db, String... statements) {
        // Statements run in argument order, and an SQL error stops the loop and skips the rest.
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
}
