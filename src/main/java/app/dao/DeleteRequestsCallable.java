/*
 * Removes all request rows by running the DAO's shared delete statement within a transaction.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteRequestsCallable implements Callable<Unit> {
    public final ClearDataDao dao;

    public DeleteRequestsCallable(ClearDataDao clearDataDao) {
        this.dao = clearDataDao;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement sqliteQuery = this.dao.deleteRequestQuery.acquire();
        this.dao.__db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls back;
            // either way the finally block releases the statement so later clears can acquire it.
            sqliteQuery.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.deleteRequestQuery.release(sqliteQuery);
        }
    }
}
