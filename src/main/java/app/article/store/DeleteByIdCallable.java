/*
 * Deletes rows through the statement that EditionDao shares: call binds the stored id as its only
 * parameter, runs the statement in a database transaction and returns Unit.
 */
package app.article.store;

import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteByIdCallable implements Callable {
    public final EditionDao this$0;
    public final int val$id;

    public DeleteByIdCallable(EditionDao editionDao, int i) {
        this.this$0 = editionDao;
        this.val$id = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        EditionDao editionDao = this.this$0;
        SharedSQLiteStatement databaseStatementHolder = editionDao.getSharedStatement();
        RoomDatabase roomDatabase = editionDao.getDb();
        // The statement is acquired before the outer try, so release runs only after acquire has
        // succeeded, and it runs even if beginTransaction or execute throws.
        SupportSQLiteStatement sqlStatementAcquire = databaseStatementHolder.acquire();
        sqlStatementAcquire.bindLong(1, this.val$id);
        try {
            roomDatabase.beginTransaction();
            try {
                sqlStatementAcquire.execute();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // endTransaction commits only when setTransactionSuccessful was reached; if
                // execute throws, the transaction rolls back.
                roomDatabase.endTransaction();
            }
        } finally {
            databaseStatementHolder.release(sqlStatementAcquire);
        }
    }
}
