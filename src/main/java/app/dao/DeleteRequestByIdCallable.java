/*
 * Deletes the request with one numeric id, binding it into the DAO's shared statement and running
 * that inside a transaction.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteRequestByIdCallable implements Callable<Unit> {
    public final TermsApproveDaoImpl dao;
    public final int id;

    public DeleteRequestByIdCallable(TermsApproveDaoImpl termsApproveDaoImpl, int i) {
        this.dao = termsApproveDaoImpl;
        this.id = i;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement sqliteQuery = this.dao.__preparedStmtOfDeleteRequestById.acquire();
        // The id is bound to the first, 1-based, placeholder before the transaction opens; because
        // the statement is shared, the binding holds only until release returns it.
        sqliteQuery.bindLong(1, this.id);
        this.dao.__db.beginTransaction();
        try {
            sqliteQuery.executeUpdateDelete();
            // Commits only when the delete succeeds; on an exception endTransaction rolls back and
            // the statement is still released.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfDeleteRequestById.release(sqliteQuery);
        }
    }
}
