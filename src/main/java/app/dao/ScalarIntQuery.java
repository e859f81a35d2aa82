/*
 * Reads the first column of the first row as an Integer, returning null when there are no rows or
 * that column is NULL. The query runs against the database field of the given ClearDataDao, in the
 * same way FirstIntQuery does for RequestDaoImpl.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

public final class ScalarIntQuery implements Callable {
  public final SupportSQLiteQuery statement;

  public final ClearDataDao database;

  @Override
  public final Object call() {
    Cursor cursor = this.database.database.query(this.statement);
    try {
      return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
    } finally {
      cursor.close();
    }
  }

  public ScalarIntQuery(ClearDataDao clearDataDao, SupportSQLiteQuery supportSQLiteQuery) {
    super();
    this.database = clearDataDao;
    this.statement = supportSQLiteQuery;
  }
}
