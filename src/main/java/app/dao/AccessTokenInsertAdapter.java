/*
 * Supplies Room with the insert statement and parameter binding for AccessToken rows, storing only
 * their value column.
 */
package app.dao;

import com.belnera.certme.data.models.AccessToken;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class AccessTokenInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR ABORT makes an insert that breaks a constraint fail with an error instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `AccessToken` (`value`) VALUES (?)";
    }

    public AccessTokenInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        AccessToken accessToken = (AccessToken) entity;
        // SQLite parameters are 1-based; a null value is bound as SQL NULL rather than passed to
        // bindString.
        if (accessToken.getValue() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, accessToken.getValue());
        }
    }
}
