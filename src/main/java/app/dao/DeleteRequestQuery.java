package app.dao;

import z0.RoomDatabase;
import z0.SharedSQLiteStatement;

public final class DeleteRequestQuery extends SharedSQLiteStatement {
    public DeleteRequestQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so every row of Request is removed.
        return "DELETE FROM Request";
    }
}
