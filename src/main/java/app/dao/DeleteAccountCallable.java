/*
 * Deletes every account row through the DAO's shared statement inside a transaction.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAccountCallable implements Callable<Unit> {
    public final ClearDataDao dao;

    public DeleteAccountCallable(ClearDataDao clearDataDao) {
        this.dao = clearDataDao;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement sqliteQuery = this.dao.deleteAccountQuery.acquire();
        // Changes are committed only if setTransactionSuccessful is reached; an exception from the
        // delete makes endTransaction roll back, and the finally block still releases the
        // statement back to the DAO.
        this.dao.__db.beginTransaction();
        try {
            sqliteQuery.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.deleteAccountQuery.release(sqliteQuery);
        }
    }
}
