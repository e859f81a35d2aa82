package app.dao;

import d1.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Deletes through the statement prepared in TermsApproveDaoImpl, with id bound as its first and
 * only parameter.
 */
public final class DeleteRequestByIdCallable implements Callable<Unit> {
    public final TermsApproveDaoImpl dao;
    public final int id;

    public DeleteRequestByIdCallable(TermsApproveDaoImpl termsApproveDaoImpl, int i) {
        this.dao = termsApproveDaoImpl;
        this.id = i;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement sqliteQuery = this.dao.__preparedStmtOfDeleteRequestById.a();
        sqliteQuery.bindLong(1, this.id);
        this.dao.__db.c();
        try {
            sqliteQuery.executeUpdateDelete();
            this.dao.__db.n();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.j();
            this.dao.__preparedStmtOfDeleteRequestById.c(sqliteQuery);
        }
    }
}
