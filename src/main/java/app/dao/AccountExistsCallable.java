package app.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class AccountExistsCallable implements Callable {
  public final AccountDaoImpl owner;

  public final z0.p0_2 query;

  @Override
  public final Object call() {
    Cursor cursor = owner.database.m(query);

    try {
      boolean queryNotNull = cursor.moveToFirst();

      Boolean nullableBoolean = null;

      // The result stays null when there is no row or column 0 is NULL. Otherwise any non-zero
      // value gives true.
      if (queryNotNull) {
        Integer value = cursor.isNull(0) ? null : cursor.getInt(0);
        if (value != null) {
          nullableBoolean = value != 0;
        }
      }
      return nullableBoolean;
    } finally {
      // Both run in finally, so they happen even when reading the cursor throws.
      cursor.close();
      query.n();
    }
  }

  public AccountExistsCallable(AccountDaoImpl owner, z0.p0_2 query) {
    this.owner = owner;
    this.query = query;
  }
}
