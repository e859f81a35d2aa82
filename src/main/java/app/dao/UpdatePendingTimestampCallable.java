/*
 * Carries out AccountDaoImpl.setServerId by binding the given long to the shared statement and
 * running it in a transaction. pendingEIDIssuanceAtTimestamp therefore changes on all Account rows
 * or on none.
 */
package app.dao;

import java.util.concurrent.Callable;

public final class UpdatePendingTimestampCallable implements Callable {
  public UpdatePendingTimestampCallable(AccountDaoImpl owner, long timestamp) {
    this.owner = owner;
    this.timestamp = timestamp;
  }

  public final AccountDaoImpl owner;

  public final long timestamp;

  @Override
  public final Object call() {
    androidx.sqlite.db.SupportSQLiteStatement stmt = owner.updatePendingStatement.acquire();
    stmt.bindLong(1, timestamp);

    owner.database.beginTransaction();

    try {
      stmt.executeUpdateDelete();
      owner.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      owner.database.endTransaction();
      // Released after endTransaction so the next caller can reuse it.
      owner.updatePendingStatement.release(stmt);
    }
  }
}
