/*
 * Runs a prepared Room query on the database held by a BookmarkDao and turns the cursor into a
 * result chosen by kind. Kind 0 maps every row to a list of ArticleEntity, and any other kind
 * answers whether the first column of the first row is non-zero. Each branch opens its own cursor
 * and closes it in a finally block, even when reading throws. The query object is kept for the
 * callable's lifetime and released in finalize.
 */
package app.data.query;

import app.article.ArticleEntity;
import app.math.Converters;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlinx.datetime.LocalDateTime;

public final class QueryCallable implements Callable {

    /**
     * A value of 0 selects the article list result and any other value selects the boolean result;
     * it is set once in the constructor.
     */
    public final int kind;

    public final BookmarkDao database;
    public final RoomSQLiteQuery query;

    public QueryCallable(BookmarkDao db, RoomSQLiteQuery statement ,int type) {
        this.kind = type;
        this.database = db;
        this.query = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            default:
                RoomDatabase database = this.database.db;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // Stays false on an empty cursor; a first row holding 3 gives true, and one
                    // holding 0 gives false.
                    boolean result = false;
                    // True when the first column of the first row is non-zero
                    if (cursor.moveToFirst()) {
                        int i = cursor.getInt(0);
                        boolean bl = i != 0;
                        result = bl;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            case 0:
                RoomDatabase database2 = this.database.db;
                RoomSQLiteQuery bookmarkQuery = this.query;
                Cursor rowsCursor = DBUtil.query(database2, bookmarkQuery, false);
                try {
                    // Indexes are looked up once before the loop; if any of the four columns is
                    // absent, the call throws before any row is read.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(rowsCursor, "url");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(rowsCursor, "puid");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(rowsCursor, "title");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(rowsCursor, "createdAt");
                    ArrayList arrayList = new ArrayList(rowsCursor.getCount());
                    while (rowsCursor.moveToNext()) {
                        String url = rowsCursor.getString(columnIndex);
                        String puid = rowsCursor.getString(columnIndex2);
                        String title = rowsCursor.getString(columnIndex3);
                        LocalDateTime createdAt = Converters.toLocalDateTime(rowsCursor.isNull(columnIndex4) ? null : rowsCursor.getString(columnIndex4));
                        // A null createdAt aborts the whole read with an exception instead of
                        // skipping the row, so one bad row means no list is returned at all.
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.");
                        } else {
                            arrayList.add(new ArticleEntity(url, puid, title, createdAt));
                        }
                    }
                    return arrayList;
                } finally {
                    rowsCursor.close();
                }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the query, so the statement is freed whatever kind was given.
        switch (this.kind) {
            case 0:
                this.query.release();
                break;
            default:
                this.query.release();
                break;
        }
    }
}
