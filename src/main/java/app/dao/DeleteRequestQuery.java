/*
 * Reusable Room statement that removes every row from the Request table; it binds no parameters.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRequestQuery extends SharedSQLiteStatement {
    public DeleteRequestQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM Request";
    }
}
