package app.dao;

import d1.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Same shape as the table clears. The delete statement is taken first, and the finally block runs
 * j then c even when the delete throws.
 */
public final class DeleteAllAccessTokensCallable implements Callable<Unit> {
    public final AccessTokenRoomDao dao;

    public DeleteAllAccessTokensCallable(AccessTokenRoomDao accessTokenRoomDao) {
        this.dao = accessTokenRoomDao;
    }

    @Override
    public final Unit call() {
        SupportSQLiteStatement sqliteQuery = this.dao.__preparedStmtOfDelete.a();
        this.dao.__db.c();
        try {
            sqliteQuery.executeUpdateDelete();
            this.dao.__db.n();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.j();
            this.dao.__preparedStmtOfDelete.c(sqliteQuery);
        }
    }
}
