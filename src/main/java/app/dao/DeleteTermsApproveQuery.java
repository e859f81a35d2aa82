/*
 * Reusable Room statement that removes every row from the terms_approve table, with no parameters
 * to bind.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteTermsApproveQuery extends SharedSQLiteStatement {
    public DeleteTermsApproveQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM terms_approve";
    }
}
