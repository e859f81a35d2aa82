/*
 * Turns the query result into at most one AccessToken: the first row's value, or null when the
 * result has no rows.
 */
package app.dao;

import android.database.Cursor;

import com.belnera.certme.data.models.AccessToken;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class LoadAccessTokenCallable implements Callable<AccessToken> {
    public final RoomSQLiteQuery statement;
    public final AccessTokenRoomDao dao;

    public LoadAccessTokenCallable(AccessTokenRoomDao accessTokenRoomDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = accessTokenRoomDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final AccessToken call() {
        AccessToken accessToken;
        Cursor cursor = this.dao.__db.query(this.statement);
        try {
            // Throws if the result has no value column, instead of reading a wrong index.
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                String value;
                // A NULL column gives an AccessToken whose value is null, which differs from the
                // null token returned when the table is empty.
                if (cursor.isNull(columnIndexOrThrow)) {
                    value = null;
                } else {
                    value = cursor.getString(columnIndexOrThrow);
                }
                accessToken = new AccessToken(value);
            } else {
                accessToken = null;
            }
            return accessToken;
        } finally {
            // Closing the cursor and releasing the pooled query here means this callable can run
            // only once for each query it is given.
            cursor.close();
            this.statement.release();
        }
    }
}
