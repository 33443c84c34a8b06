/*
 * Runs one of two single-parameter delete statements owned by EditionDao2, bound to the stored
 * timestamp: $r8$classId 0 uses pageDeleteStatement and any other value uses
 * downloadDeleteStatement. Each path acquires the shared statement, executes it inside a
 * transaction, returns Unit and hands the statement back to its holder.
 */
package app.article.store;

import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TimestampDeleteCallable implements Callable {
    /**
     * 0 selects the page delete; any other value selects the download delete.
     */
    public final int $r8$classId;
    public final EditionDao2 this$0;
    /**
     * Bound as parameter 1 of whichever statement runs.
     */
    public final long val$timestamp;

    public TimestampDeleteCallable(EditionDao2 editionDao2, long j, int i) {
        this.$r8$classId = i;
        this.this$0 = editionDao2;
        this.val$timestamp = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.$r8$classId) {
            case 0:
                EditionDao2 editionDao2 = this.this$0;
                SharedSQLiteStatement databaseStatementHolder = editionDao2.pageDeleteStatement;
                RoomDatabase roomDatabase = editionDao2.db;
                SupportSQLiteStatement sqlStatementAcquire = databaseStatementHolder.acquire();
                sqlStatementAcquire.bindLong(1, this.val$timestamp);
                // The outer finally returns the statement to its holder even if beginTransaction
                // or execute throws, and the inner finally ends the transaction, committing only
                // when setTransactionSuccessful was reached.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        sqlStatementAcquire.execute();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    databaseStatementHolder.release(sqlStatementAcquire);
                }
            // Takes the same steps as case 0, but against downloadDeleteStatement.
            default:
                EditionDao2 editionDao22 = this.this$0;
                RoomDatabase roomDatabase2 = editionDao22.db;
                SharedSQLiteStatement databaseStatementHolder2 = editionDao22.downloadDeleteStatement;
                SupportSQLiteStatement sqlStatementAcquire2 = databaseStatementHolder2.acquire();
                sqlStatementAcquire2.bindLong(1, this.val$timestamp);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        sqlStatementAcquire2.execute();
                        roomDatabase2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    databaseStatementHolder2.release(sqlStatementAcquire2);
                }
        }
    }
}
