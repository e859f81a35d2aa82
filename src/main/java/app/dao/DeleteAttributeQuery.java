/*
 * Reusable Room statement that removes every row from the attribute table, with no parameters to
 * bind.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAttributeQuery extends SharedSQLiteStatement {
    public DeleteAttributeQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM attribute";
    }
}
