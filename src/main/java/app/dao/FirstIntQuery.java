/*
 * Reads the first column of the first row as an Integer, returning null when there are no rows or
 * that column is NULL. The query runs against the database field of the given RequestDaoImpl, and
 * the cursor is closed even if reading throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable {
  public final SupportSQLiteQuery statement;

  public final RequestDaoImpl database;

  @Override
  public final Object call() {
    Cursor cursor = this.database.database.query(this.statement);
    try {
      return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
    } finally {
      cursor.close();
    }
  }

  public FirstIntQuery(RequestDaoImpl requestDao, SupportSQLiteQuery supportSQLiteQuery) {
    super();
    this.database = requestDao;
    this.statement = supportSQLiteQuery;
  }
}
