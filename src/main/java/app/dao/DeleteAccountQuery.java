/*
 * Reusable Room statement that removes every row from the account table; it binds no parameters.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAccountQuery extends SharedSQLiteStatement {
    public DeleteAccountQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM account";
    }
}
