/*
 * Turns the query result into at most one TermsApprove, built from the first row's version,
 * approved and id columns, or null when there are no rows.
 */
package app.dao;

import android.database.Cursor;

import com.belnera.certme.data.models.TermsApprove;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class LoadTermsApproveCallable implements Callable<TermsApprove> {
    public final TermsApproveDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LoadTermsApproveCallable(TermsApproveDaoImpl termsApproveDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = termsApproveDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final TermsApprove call() {
        TermsApprove termsApprove;
        Cursor cursor = this.dao.__db.query(this.statement);
        try {
            // Each lookup throws if its column is missing from the result, so a schema mismatch
            // fails here rather than reading the wrong data.
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "approved");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            if (cursor.moveToFirst()) {
                // approved is stored as an integer and any nonzero value means true; for example 0
                // gives false and 1 or 2 give true. Rows after the first are ignored.
                termsApprove = new TermsApprove(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2) != 0, cursor.getLong(columnIndexOrThrow3));
            } else {
                termsApprove = null;
            }
            return termsApprove;
        } finally {
            // The cursor is closed and the pooled query released even on an exception, so the
            // query cannot be reused after this call.
            cursor.close();
            this.statement.release();
        }
    }
}
