package app.dao;

import z0.RoomDatabase;
import z0.SharedSQLiteStatement;

public final class DeleteAttributeQuery extends SharedSQLiteStatement {
    public DeleteAttributeQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so every row of attribute is removed.
        return "DELETE FROM attribute";
    }
}
