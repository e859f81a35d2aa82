/*
 * Reads the first column of the query from AccountDaoImpl.isEnrolled as a Boolean. Any non-zero
 * value is true and 0 is false; no row or SQL NULL gives null. It closes the cursor and releases
 * the query itself, so each instance serves a single call.
 */
package app.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class AccountExistsCallable implements Callable {
  public final AccountDaoImpl owner;

  public final androidx.room.RoomSQLiteQuery query;

  @Override
  public final Object call() {
    Cursor cursor = owner.database.query(query);

    try {
      boolean queryNotNull = cursor.moveToFirst();

      Boolean nullableBoolean = null;

      if (queryNotNull) {
        Integer value = cursor.isNull(0) ? null : cursor.getInt(0);
        if (value != null) {
          nullableBoolean = value != 0;
        }
      }
      return nullableBoolean;
    } finally {
      cursor.close();
      query.release();
    }
  }

  public AccountExistsCallable(AccountDaoImpl owner, androidx.room.RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }
}
