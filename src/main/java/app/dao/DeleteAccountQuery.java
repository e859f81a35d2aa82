package app.dao;

import z0.RoomDatabase;
import z0.SharedSQLiteStatement;

public final class DeleteAccountQuery extends SharedSQLiteStatement {
    public DeleteAccountQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so every row of account is removed.
        return "DELETE FROM account";
    }
}
