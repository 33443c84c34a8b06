/*
 * Reads episode rows from the DAO's database into EpisodeWithPosition objects and pairs each row
 * with an EpisodePositionEntity. Every branch runs the same steps in order: call db.c(), run the
 * statement, put every episodeId into positions with a null value, rewind the cursor, hand
 * positions to dao.fillPositions, then map the rows and look up each row's position by id. db.r()
 * runs only after all rows are read. Closing the cursor, _statement.e() and db.l() sit in finally
 * blocks, so they run on every path. The constructor's type decides whether one row or every row
 * becomes the result.
 */
package app.database;

import android.database.Cursor;
import app.math.Converters;
import app.onboarding.util.AppUtils;
import app.onboarding.util.OnboardingUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import entity.EpisodeEntity;
import entity.EpisodePositionEntity;
import relation.EpisodeWithPosition;

/** Runs an episode query in a transaction; type 0 returns the first row, the others a list. */
public final class EpisodeQueryCallable implements Callable {
    /**
     * The DAO whose __db the query runs on and whose fillPositions is given the collected ids.
     */
    public final EpisodeDao this$0;
    /**
     * Only 0 is special; 1 and any other value run the same list-building code.
     */
    public final int type;
    /**
     * Each branch calls e() on it in a finally block after closing the cursor, so e() runs even
     * when reading throws.
     */
    public final Z3.z_2 val$_statement;

    public EpisodeQueryCallable(EpisodeDao dao, Z3.z_2 statement, int type) {
        this.type = type;
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() {
        EpisodeDao dao;
        Z3.z_2 _statement;
        // Each case repeats the full read, so a change to a column name or to the row mapping has
        // to be made in all three.
        switch (type) {
            case 0: {
                _statement = this.val$_statement;
                dao = this.this$0;
                Z3.v_2 db = dao.__db;
                // Paired with db.l() in the outer finally, which runs even if the query itself
                // throws; db.r() is reached only when every step inside completes.
                db.c();

                EpisodeWithPosition result;
                try {
                    // The cursor is opened inside the outer try, so a failing query still reaches
                    // db.l().
                    Cursor cursor = OnboardingUtils.rawQueryCopyingWindows(db, _statement, true);

                    try {
                        String idColumn = "episodeId";

                        // Column indexes are looked up once by name, so the row loop reads by
                        // position.
                        int idIndex = AppUtils.columnIndex(cursor, idColumn);
                        int episodeIndex = AppUtils.columnIndex(cursor, "episode");
                        int podcastIdIndex = AppUtils.columnIndex(cursor, "podcastId");
                        int titleIndex = AppUtils.columnIndex(cursor, "title");
                        int descriptionIndex = AppUtils.columnIndex(cursor, "description");
                        int pubDateIndex = AppUtils.columnIndex(cursor, "pubDate");
                        int durationIndex = AppUtils.columnIndex(cursor, "duration");
                        int mp3Index = AppUtils.columnIndex(cursor, "mp3");
                        // Seeded with every episodeId from the cursor, each paired with null,
                        // before dao.fillPositions gets it; a null from get passes the later cast,
                        // so an EpisodeWithPosition can be built with a null position.
                        v.e_2 positions = new v.e_2(0);

                        while (cursor.moveToNext()) {
                            positions.put(cursor.getString(idIndex), null);
                        }

                        // The first loop leaves the cursor after its last row; moving to -1 puts
                        // it back before the first row for the reads that follow.
                        cursor.moveToPosition(-1);
                        // Receives every id at once, before any EpisodeWithPosition is built.
                        dao.fillPositions(positions);
                        // Stays null when the cursor has no rows, and call then returns null for
                        // type 0.
                        result = null;
                        // Only the first row is mapped: with three rows, rows two and three are
                        // read in the id pass but never become results.
                        if (cursor.moveToFirst()) {
                            // episodeId, episode, podcastId, title and mp3 are read with no null
                            // check.
                            String episodeId = cursor.getString(idIndex);
                            int episode = cursor.getInt(episodeIndex);
                            String podcastId = cursor.getString(podcastIdIndex);
                            String title = cursor.getString(titleIndex);
                            String description;
                            // description, pubDate and duration are nullable columns; isNull keeps
                            // an SQL NULL as Java null instead of whatever getString, getLong or
                            // getInt would return for it.
                            if (cursor.isNull(descriptionIndex)) {
                                description = null;
                            } else {
                                description = cursor.getString(descriptionIndex);
                            }

                            Long pubDate;
                            if (cursor.isNull(pubDateIndex)) {
                                pubDate = null;
                            } else {
                                pubDate = cursor.getLong(pubDateIndex);
                            }

                            // The Long is passed as it is, null included, to Converters.toDate.
                            Date date = Converters.toDate(pubDate);
                            Integer duration;
                            if (cursor.isNull(durationIndex)) {
                                duration = null;
                            } else {
                                duration = cursor.getInt(durationIndex);
                            }

                            String mp3 = cursor.getString(mp3Index);
                            EpisodeEntity entity = new EpisodeEntity(episodeId, episode, podcastId, title, description, date, duration, mp3);
                            // The id column is read again here, which is the same key that was put
                            // into positions during the first pass.
                            EpisodePositionEntity position = (EpisodePositionEntity) positions.get(cursor.getString(idIndex));

                            result = new EpisodeWithPosition(entity, position);
                        }

                        // Reached only after the row was mapped without an exception.
                        db.r();
                    } finally {
                        // The cursor is closed and _statement.e() called before the outer finally
                        // runs db.l().
                        cursor.close();
                        _statement.e();
                    }
                } finally {
                    db.l();
                }

                return result;
            }
            // Maps every row into a list in cursor order; an empty cursor gives an empty list, not
            // null.
            case 1: {
                _statement = this.val$_statement;
                dao = this.this$0;
                Z3.v_2 db = dao.__db;
                db.c();

                ArrayList episodes;
                try {
                    Cursor cursor = OnboardingUtils.rawQueryCopyingWindows(db, _statement, true);

                    try {
                        String idColumn = "episodeId";

                        int idIndex = AppUtils.columnIndex(cursor, idColumn);
                        int episodeIndex = AppUtils.columnIndex(cursor, "episode");
                        int podcastIdIndex = AppUtils.columnIndex(cursor, "podcastId");
                        int titleIndex = AppUtils.columnIndex(cursor, "title");
                        int descriptionIndex = AppUtils.columnIndex(cursor, "description");
                        int pubDateIndex = AppUtils.columnIndex(cursor, "pubDate");
                        int durationIndex = AppUtils.columnIndex(cursor, "duration");
                        int mp3Index = AppUtils.columnIndex(cursor, "mp3");
                        v.e_2 positions = new v.e_2(0);

                        while (cursor.moveToNext()) {
                            positions.put(cursor.getString(idIndex), null);
                        }

                        cursor.moveToPosition(-1);
                        dao.fillPositions(positions);
                        // Sizes the list to the row count up front; the loop below adds exactly
                        // one entry per row.
                        int count = cursor.getCount();
                        ArrayList list = new ArrayList(count);

                        // Starting from the -1 position set above, moveToNext begins at the first
                        // row; without the rewind this loop would add nothing.
                        while (cursor.moveToNext()) {
                            String episodeId = cursor.getString(idIndex);
                            int episode = cursor.getInt(episodeIndex);
                            String podcastId = cursor.getString(podcastIdIndex);
                            String title = cursor.getString(titleIndex);
                            String description;
                            if (cursor.isNull(descriptionIndex)) {
                                description = null;
                            } else {
                                description = cursor.getString(descriptionIndex);
                            }

                            Long pubDate;
                            if (cursor.isNull(pubDateIndex)) {
                                pubDate = null;
                            } else {
                                pubDate = cursor.getLong(pubDateIndex);
                            }

                            Date date = Converters.toDate(pubDate);
                            Integer duration;
                            if (cursor.isNull(durationIndex)) {
                                duration = null;
                            } else {
                                duration = cursor.getInt(durationIndex);
                            }

                            String mp3 = cursor.getString(mp3Index);
                            EpisodeEntity entity = new EpisodeEntity(episodeId, episode, podcastId, title, description, date, duration, mp3);
                            EpisodePositionEntity position = (EpisodePositionEntity) positions.get(cursor.getString(idIndex));

                            list.add(new EpisodeWithPosition(entity, position));
                        }

                        db.r();
                        // Assigned only after db.r(), so an exception propagates out of call
                        // instead of returning a partial list.
                        episodes = list;
                    } finally {
                        cursor.close();
                        _statement.e();
                    }
                } finally {
                    db.l();
                }

                return episodes;
            }
            // Same body as case 1, so types 2, 5 and -1 all return the full list.
            default: {
                _statement = this.val$_statement;
                dao = this.this$0;
                Z3.v_2 db = dao.__db;
                db.c();

                ArrayList episodes;
                try {
                    Cursor cursor = OnboardingUtils.rawQueryCopyingWindows(db, _statement, true);

                    try {
                        String idColumn = "episodeId";

                        int idIndex = AppUtils.columnIndex(cursor, idColumn);
                        int episodeIndex = AppUtils.columnIndex(cursor, "episode");
                        int podcastIdIndex = AppUtils.columnIndex(cursor, "podcastId");
                        int titleIndex = AppUtils.columnIndex(cursor, "title");
                        int descriptionIndex = AppUtils.columnIndex(cursor, "description");
                        int pubDateIndex = AppUtils.columnIndex(cursor, "pubDate");
                        int durationIndex = AppUtils.columnIndex(cursor, "duration");
                        int mp3Index = AppUtils.columnIndex(cursor, "mp3");
                        v.e_2 positions = new v.e_2(0);

                        while (cursor.moveToNext()) {
                            positions.put(cursor.getString(idIndex), null);
                        }

                        cursor.moveToPosition(-1);
                        dao.fillPositions(positions);
                        int count = cursor.getCount();
                        ArrayList list = new ArrayList(count);

                        while (cursor.moveToNext()) {
                            String episodeId = cursor.getString(idIndex);
                            int episode = cursor.getInt(episodeIndex);
                            String podcastId = cursor.getString(podcastIdIndex);
                            String title = cursor.getString(titleIndex);
                            String description;
                            if (cursor.isNull(descriptionIndex)) {
                                description = null;
                            } else {
                                description = cursor.getString(descriptionIndex);
                            }

                            Long pubDate;
                            if (cursor.isNull(pubDateIndex)) {
                                pubDate = null;
                            } else {
                                pubDate = cursor.getLong(pubDateIndex);
                            }

                            Date date = Converters.toDate(pubDate);
                            Integer duration;
                            if (cursor.isNull(durationIndex)) {
                                duration = null;
                            } else {
                                duration = cursor.getInt(durationIndex);
                            }

                            String mp3 = cursor.getString(mp3Index);
                            EpisodeEntity entity = new EpisodeEntity(episodeId, episode, podcastId, title, description, date, duration, mp3);
                            EpisodePositionEntity position = (EpisodePositionEntity) positions.get(cursor.getString(idIndex));

                            list.add(new EpisodeWithPosition(entity, position));
                        }

                        db.r();
                        episodes = list;
                    } finally {
                        cursor.close();
                        _statement.e();
                    }
                } finally {
                    db.l();
                }

                return episodes;
            }
        }
    }
}
