package app.dao;

import d1.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Empties the account table with the shared statement. The finally block still runs j and c if the
 * delete throws.
 */
public final class DeleteAccountCallable implements Callable<Unit> {
    public final ClearDataDao dao;

    public DeleteAccountCallable(ClearDataDao clearDataDao) {
        this.dao = clearDataDao;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement sqliteQuery = this.dao.deleteAccountQuery.a();
        this.dao.__db.c();
        try {
            sqliteQuery.executeUpdateDelete();
            this.dao.__db.n();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.j();
            this.dao.deleteAccountQuery.c(sqliteQuery);
        }
    }
}
