/*
 * Empties the AccessToken table using the DAO's shared delete statement within a transaction.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAllAccessTokensCallable implements Callable<Unit> {
    public final AccessTokenRoomDao dao;

    public DeleteAllAccessTokensCallable(AccessTokenRoomDao accessTokenRoomDao) {
        this.dao = accessTokenRoomDao;
    }

    @Override
    public final Unit call() {
        // The statement is acquired before the transaction and released after it ends, so it
        // returns to the DAO even when the delete throws and the transaction rolls back.
        SupportSQLiteStatement sqliteQuery = this.dao.__preparedStmtOfDelete.acquire();
        this.dao.__db.beginTransaction();
        try {
            sqliteQuery.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfDelete.release(sqliteQuery);
        }
    }
}
