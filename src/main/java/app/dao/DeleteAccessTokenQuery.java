/*
 * Reusable Room statement that removes every row from the AccessToken table; it has no parameters
 * to bind.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAccessTokenQuery extends SharedSQLiteStatement {
    public DeleteAccessTokenQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AccessToken";
    }
}
