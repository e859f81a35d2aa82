package app.dao;

import z0.RoomDatabase;
import z0.SharedSQLiteStatement;

public final class DeleteAccessTokenQuery extends SharedSQLiteStatement {
    public DeleteAccessTokenQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so every stored token is removed.
        return "DELETE FROM AccessToken";
    }
}
