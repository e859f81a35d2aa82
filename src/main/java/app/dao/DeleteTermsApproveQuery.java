package app.dao;

import z0.RoomDatabase;
import z0.SharedSQLiteStatement;

public final class DeleteTermsApproveQuery extends SharedSQLiteStatement {
    public DeleteTermsApproveQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so every row of terms_approve is removed.
        return "DELETE FROM terms_approve";
    }
}
