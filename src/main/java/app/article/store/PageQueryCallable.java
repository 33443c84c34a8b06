/*
 * Runs one of five read queries against EditionDao2's database and turns the cursor into entities,
 * chosen by $r8$classId. Case 0 lists article cross-refs, case 1 reads at most one
 * download-timestamp row, cases 2 and 3 load pages with their related lists inside a transaction,
 * and the default case reads a single date. Cases 0, 1 and default close the cursor and release
 * $query in their own finally blocks, while cases 2 and 3 close only the cursor. Text columns
 * become dates through Converters, and a null where a value is required throws
 * IllegalStateException.
 */
package app.article.store;

import android.database.Cursor;
import app.edition.entity.EditionPageArticleCrossRef;
import app.edition.entity.EditionPageDownloadTimestampEntity;
import app.edition.entity.EditionPageEntity;
import app.edition.entity.EditionPageEntityWithBoxes;
import app.edition.entity.EditionPageWithCrossRefs;
import app.math.Converters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.collection.LongSparseArray;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateTime;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class PageQueryCallable implements Callable {
    /**
     * Picks the branch of both call and finalize; any value other than 0 to 3 falls through to the
     * default single-date query.
     */
    public final int $r8$classId;
    /**
     * The query that call runs; the cases that release it inside call do not release it again in
     * finalize.
     */
    public final RoomSQLiteQuery $query;
    /**
     * Supplies the RoomDatabase and, in cases 2 and 3, the loaders that fill the related lists.
     */
    public final EditionDao2 this$0;

    public PageQueryCallable(EditionDao2 editionDao2, RoomSQLiteQuery roomStatement, int i) {
        this.$r8$classId = i;
        this.this$0 = editionDao2;
        this.$query = roomStatement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        EditionPageDownloadTimestampEntity editionPageDownloadTimestampEntity;
        int iFindColumnIndex;
        switch (this.$r8$classId) {
            case 0:
                Cursor cursorRawQueryCopyingWindows = DBUtil.query(this.this$0.db, this.$query, false, null);
                try {
                    // Column indexes are looked up by name once before the loop, so each row read
                    // is a plain index access.
                    int iFindColumnIndex2 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows, "pageDocId");
                    int iFindColumnIndex3 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows, "articleId");
                    int iFindColumnIndex4 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows, "editionDefId");
                    int iFindColumnIndex5 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows, "publicationDate");
                    // getCount only sizes the list; an empty result returns an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursorRawQueryCopyingWindows.getCount());
                    while (cursorRawQueryCopyingWindows.moveToNext()) {
                        long j = cursorRawQueryCopyingWindows.getLong(iFindColumnIndex2);
                        long j2 = cursorRawQueryCopyingWindows.getLong(iFindColumnIndex3);
                        int i = cursorRawQueryCopyingWindows.getInt(iFindColumnIndex4);
                        // A SQL NULL is passed on as null, and if the converter returns null for
                        // any row the whole call fails with the exception below instead of
                        // returning a partial list.
                        String string = cursorRawQueryCopyingWindows.isNull(iFindColumnIndex5) ? null : cursorRawQueryCopyingWindows.getString(iFindColumnIndex5);
                        LocalDate localDate = Converters.toLocalDate(string);
                        if (localDate == null) {
                            throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDate', but it was NULL.");
                        }
                        arrayList.add(new EditionPageArticleCrossRef(j, j2, i, localDate));
                    }
                    return arrayList;
                } finally {
                    // Runs on both return and exception, so the cursor and query are freed even
                    // when a date check throws.
                    cursorRawQueryCopyingWindows.close();
                    this.$query.release();
                }
            case 1:
                Cursor cursorRawQueryCopyingWindows2 = DBUtil.query(this.this$0.db, this.$query, false, null);
                try {
                    int iFindColumnIndex6 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows2, "pageDocId");
                    int iFindColumnIndex7 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows2, "downloadDateTime");
                    int iFindColumnIndex8 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows2, "updateTs");
                    // Case 1 looks only at the first row and ignores any others; an empty result
                    // returns null instead of an entity.
                    if (cursorRawQueryCopyingWindows2.moveToFirst()) {
                        long j3 = cursorRawQueryCopyingWindows2.getLong(iFindColumnIndex6);
                        // downloadDateTime and updateTs are both required: a NULL in either
                        // column, or a null from conversion, aborts the call.
                        String string2 = cursorRawQueryCopyingWindows2.isNull(iFindColumnIndex7) ? null : cursorRawQueryCopyingWindows2.getString(iFindColumnIndex7);
                        LocalDateTime localDateTime = Converters.toLocalDateTime(string2);
                        if (localDateTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.");
                        }
                        String string3 = cursorRawQueryCopyingWindows2.isNull(iFindColumnIndex8) ? null : cursorRawQueryCopyingWindows2.getString(iFindColumnIndex8);
                        LocalDateTime localDateTime2 = Converters.toLocalDateTime(string3);
                        if (localDateTime2 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.");
                        }
                        editionPageDownloadTimestampEntity = new EditionPageDownloadTimestampEntity(j3, localDateTime, localDateTime2);
                    } else {
                        editionPageDownloadTimestampEntity = null;
                    }
                    return editionPageDownloadTimestampEntity;
                } finally {
                    cursorRawQueryCopyingWindows2.close();
                    this.$query.release();
                }
            case 2:
                EditionDao2 editionDao2 = this.this$0;
                RoomDatabase roomDatabase = editionDao2.db;
                // Case 2 opens a transaction before querying, so the page rows and the cross-ref
                // rows read by loadArticleRefsFor come from the same database state.
                roomDatabase.beginTransaction();
                try {
                    // Here the cursor is read twice, once for keys and once for entities, and true
                    // is passed where the single-pass cases pass false.
                    Cursor cursorRawQueryCopyingWindows3 = DBUtil.query(roomDatabase, this.$query, true, null);
                    try {
                        iFindColumnIndex = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "pageDocId");
                        int iFindColumnIndex9 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "editionId");
                        int iFindColumnIndex10 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "bookGroup");
                        int iFindColumnIndex11 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "book");
                        int iFindColumnIndex12 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "pageGroupId");
                        int iFindColumnIndex13 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "pageGroupDocId");
                        int iFindColumnIndex14 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "pageNumber");
                        int iFindColumnIndex15 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "department");
                        int iFindColumnIndex16 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "originalPageWidth");
                        int iFindColumnIndex17 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows3, "originalPageHeight");
                        // First pass collects the page keys, then the related rows are loaded in one go.
                        LongSparseArray longSparseArray = new LongSparseArray();
                        while (cursorRawQueryCopyingWindows3.moveToNext()) {
                            long j4 = cursorRawQueryCopyingWindows3.getLong(iFindColumnIndex);
                            // Duplicate pageDocId values share one list, so every row for the same
                            // page gets the same refs; for example, keys 7, 7, 9 create two
                            // entries.
                            if (!longSparseArray.containsKey(j4)) {
                                longSparseArray.put(j4, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the second loop's moveToNext starts
                        // again at row 0; without it the second loop would see no rows.
                        cursorRawQueryCopyingWindows3.moveToPosition(-1);
                        // The map goes in with one empty list per distinct key, and its lists are
                        // read back afterwards, so whatever the loader adds becomes each page's
                        // refs.
                        editionDao2.loadArticleRefsFor(longSparseArray);
                        ArrayList arrayList2 = new ArrayList(cursorRawQueryCopyingWindows3.getCount());
                        while (cursorRawQueryCopyingWindows3.moveToNext()) {
                            // Entity columns are read by the indexes found above; string columns
                            // are read with no null check, unlike the converted date columns.
                            EditionPageEntity editionPageEntity = new EditionPageEntity(cursorRawQueryCopyingWindows3.getLong(iFindColumnIndex), cursorRawQueryCopyingWindows3.getLong(iFindColumnIndex9), cursorRawQueryCopyingWindows3.getString(iFindColumnIndex10), cursorRawQueryCopyingWindows3.getString(iFindColumnIndex11), cursorRawQueryCopyingWindows3.getLong(iFindColumnIndex12), cursorRawQueryCopyingWindows3.getLong(iFindColumnIndex13), cursorRawQueryCopyingWindows3.getInt(iFindColumnIndex14), cursorRawQueryCopyingWindows3.getString(iFindColumnIndex15), cursorRawQueryCopyingWindows3.getDouble(iFindColumnIndex16), cursorRawQueryCopyingWindows3.getDouble(iFindColumnIndex17));
                            Object obj = longSparseArray.get(cursorRawQueryCopyingWindows3.getLong(iFindColumnIndex));
                            // Every key was added in the first pass, so this can only trip if an
                            // entry is gone from the map after the loader ran.
                            if (obj == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            arrayList2.add(new EditionPageWithCrossRefs(editionPageEntity, (ArrayList) obj));
                        }
                        // Marked successful only after all rows are mapped; an exception leaves it
                        // unmarked, so endTransaction rolls back.
                        roomDatabase.setTransactionSuccessful();
                        return arrayList2;
                    } finally {
                        cursorRawQueryCopyingWindows3.close();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            case 3:
                EditionDao2 editionDao22 = this.this$0;
                RoomDatabase roomDatabase2 = editionDao22.db;
                // Case 3 has the same two-pass shape as case 2, but fills the lists through
                // loadInlayRefsFor and wraps each page as EditionPageEntityWithBoxes.
                roomDatabase2.beginTransaction();
                try {
                    Cursor cursorRawQueryCopyingWindows4 = DBUtil.query(roomDatabase2, this.$query, true, null);
                    try {
                        iFindColumnIndex = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "pageDocId");
                        int iFindColumnIndex18 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "editionId");
                        int iFindColumnIndex19 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "bookGroup");
                        int iFindColumnIndex20 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "book");
                        int iFindColumnIndex21 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "pageGroupId");
                        int iFindColumnIndex22 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "pageGroupDocId");
                        int iFindColumnIndex23 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "pageNumber");
                        int iFindColumnIndex24 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "department");
                        int iFindColumnIndex25 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "originalPageWidth");
                        int iFindColumnIndex26 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "originalPageHeight");
                        int iFindColumnIndex27 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "downloadDateTime");
                        int iFindColumnIndex28 = CursorUtil.getColumnIndex(cursorRawQueryCopyingWindows4, "inlayEditionDefId");
                        LongSparseArray longSparseArray2 = new LongSparseArray();
                        while (cursorRawQueryCopyingWindows4.moveToNext()) {
                            long j5 = cursorRawQueryCopyingWindows4.getLong(iFindColumnIndex);
                            if (!longSparseArray2.containsKey(j5)) {
                                longSparseArray2.put(j5, new ArrayList());
                            }
                        }
                        cursorRawQueryCopyingWindows4.moveToPosition(-1);
                        editionDao22.loadInlayRefsFor(longSparseArray2);
                        ArrayList arrayList3 = new ArrayList(cursorRawQueryCopyingWindows4.getCount());
                        while (cursorRawQueryCopyingWindows4.moveToNext()) {
                            // Unlike case 1, downloadDateTime and inlayEditionDefId are optional
                            // here: NULLs pass through as null and do not throw.
                            String string4 = cursorRawQueryCopyingWindows4.isNull(iFindColumnIndex27) ? null : cursorRawQueryCopyingWindows4.getString(iFindColumnIndex27);
                            LocalDateTime localDateTime3 = Converters.toLocalDateTime(string4);
                            Integer numValueOf = cursorRawQueryCopyingWindows4.isNull(iFindColumnIndex28) ? null : Integer.valueOf(cursorRawQueryCopyingWindows4.getInt(iFindColumnIndex28));
                            EditionPageEntity editionPageEntity2 = new EditionPageEntity(cursorRawQueryCopyingWindows4.getLong(iFindColumnIndex), cursorRawQueryCopyingWindows4.getLong(iFindColumnIndex18), cursorRawQueryCopyingWindows4.getString(iFindColumnIndex19), cursorRawQueryCopyingWindows4.getString(iFindColumnIndex20), cursorRawQueryCopyingWindows4.getLong(iFindColumnIndex21), cursorRawQueryCopyingWindows4.getLong(iFindColumnIndex22), cursorRawQueryCopyingWindows4.getInt(iFindColumnIndex23), cursorRawQueryCopyingWindows4.getString(iFindColumnIndex24), cursorRawQueryCopyingWindows4.getDouble(iFindColumnIndex25), cursorRawQueryCopyingWindows4.getDouble(iFindColumnIndex26));
                            Object obj2 = longSparseArray2.get(cursorRawQueryCopyingWindows4.getLong(iFindColumnIndex));
                            if (obj2 == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            arrayList3.add(new EditionPageEntityWithBoxes(editionPageEntity2, (ArrayList) obj2, localDateTime3, numValueOf));
                        }
                        roomDatabase2.setTransactionSuccessful();
                        return arrayList3;
                    } finally {
                        cursorRawQueryCopyingWindows4.close();
                    }
                } finally {
                    roomDatabase2.endTransaction();
                }
            default:
                // The default case reads column 0 of the first row only; no rows, a NULL column or
                // a value the converter maps to null all return null.
                Cursor cursorRawQueryCopyingWindows5 = DBUtil.query(this.this$0.db, this.$query, false, null);
                try {
                    LocalDate localDate2 = cursorRawQueryCopyingWindows5.moveToFirst() ? Converters.toLocalDate(cursorRawQueryCopyingWindows5.isNull(0) ? null : cursorRawQueryCopyingWindows5.getString(0)) : null;
                    return localDate2;
                } finally {
                    cursorRawQueryCopyingWindows5.close();
                    this.$query.release();
                }
        }
    }

    // The transactional queries keep their statement until this callable is collected.
    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Cases 0, 1 and default already released $query inside call, so for them finalize only
        // defers to Object.finalize.
        switch (this.$r8$classId) {
            case 2:
                this.$query.release();
                break;
            case 3:
                this.$query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
