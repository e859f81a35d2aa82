/*
 * Clears the attribute table through the DAO's shared statement inside one transaction.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAttributesCallable implements Callable<Unit> {
    public final ClearDataDao dao;

    public DeleteAttributesCallable(ClearDataDao clearDataDao) {
        this.dao = clearDataDao;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement sqliteQuery = this.dao.deleteAttributeQuery.acquire();
        this.dao.__db.beginTransaction();
        try {
            sqliteQuery.executeUpdateDelete();
            // Without this call endTransaction would roll back the delete; it is skipped when
            // executeUpdateDelete throws, and the finally block still ends the transaction and
            // releases the statement.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.deleteAttributeQuery.release(sqliteQuery);
        }
    }
}
