/*
 * Runs one of three timestamp-driven actions chosen by $r8$classId, with f$0 cast to the type that
 * case expects. Case 0 executes EditionDao1's timestampAdapter statement, case 1 executes
 * EditionDao's lastVisitedAdapter statement, and any other value logs a Bundle through
 * InstallationInfo's logger. Both statement cases bind f$1 as parameter 1, run the statement in a
 * transaction and release it afterwards.
 */
package app.article.store;

import android.os.Bundle;
import data.installation.InstallationInfo;
import db.statement.DatabaseStatementHolder;
import java.util.concurrent.Callable;
import kotlin.Unit;
import room.RoomDatabase;
import sqlite.SqlStatement;

public final class TimestampedCallable implements Callable {
    public final int $r8$classId;
    /**
     * Its runtime type has to match the selected case, or the cast in call throws
     * ClassCastException.
     */
    public final Object f$0;
    /**
     * The long that is bound into the statement or written as the logged timestamp.
     */
    public final long f$1;

    public TimestampedCallable(Object obj, long j, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.$r8$classId) {
            case 0:
                EditionDao1 editionDao1 = (EditionDao1) this.f$0;
                RoomDatabase roomDatabase = editionDao1.db;
                DatabaseStatementHolder databaseStatementHolder = editionDao1.timestampAdapter;
                SqlStatement sqlStatementAcquire = databaseStatementHolder.acquire();
                sqlStatementAcquire.bindLong(1, this.f$1);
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
                    // Release sits in the outer finally, so the acquired statement goes back to
                    // its holder whether the transaction commits or throws.
                    databaseStatementHolder.release(sqlStatementAcquire);
                }
            case 1:
                EditionDao editionDao = (EditionDao) this.f$0;
                DatabaseStatementHolder databaseStatementHolder2 = editionDao.lastVisitedAdapter;
                RoomDatabase roomDatabase2 = editionDao.db;
                SqlStatement sqlStatementAcquire2 = databaseStatementHolder2.acquire();
                sqlStatementAcquire2.bindLong(1, this.f$1);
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
            // The default case puts fatal set to 1 and the timestamp into a new Bundle, hands it
            // to the logger and returns null rather than Unit.
            default:
                Bundle bundle = new Bundle();
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", this.f$1);
                InstallationInfo installationInfo = (InstallationInfo) this.f$0;
                installationInfo.logger.log(bundle);
                return null;
        }
    }
}
