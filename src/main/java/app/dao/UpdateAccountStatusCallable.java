/*
 * Carries out AccountDaoImpl.updateStatus: it borrows the shared UPDATE, binds the status code and
 * runs it in a transaction that rolls back if it throws. The statement is released afterwards.
 */
package app.dao;

import com.belnera.certme.data.models.AccountStatus;

import java.util.concurrent.Callable;

public final class UpdateAccountStatusCallable implements Callable {
  public UpdateAccountStatusCallable(AccountDaoImpl owner, AccountStatus status) {
    this.owner = owner;
    this.status = status;
  }

  public final AccountDaoImpl owner;

  public final AccountStatus status;

  @Override
  public final Object call() {
    androidx.sqlite.db.SupportSQLiteStatement stmt = owner.updateStatusStatement.acquire();

    // The only placeholder is accountStatus, and with no WHERE clause every Account row gets this
    // code.
    stmt.bindLong(1, status.getCode());

    owner.database.beginTransaction();

    try {
      stmt.executeUpdateDelete();
      owner.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      owner.database.endTransaction();
      owner.updateStatusStatement.release(stmt);
    }
  }
}
