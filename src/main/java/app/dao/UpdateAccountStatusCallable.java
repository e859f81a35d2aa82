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
    d1.f_2 stmt = owner.updateStatusStatement.a();

    // getCode() is the same integer that insertAccount writes and that
    // AccountStatusConverter.toAccountStatus reads back.
    stmt.bindLong(1, status.getCode());

    owner.database.c();

    try {
      stmt.executeUpdateDelete();
      owner.database.n();
      return kotlin.Unit.INSTANCE;
    } finally {
      // j() and c(stmt) run even when the update throws. n() does not.
      owner.database.j();
      owner.updateStatusStatement.c(stmt);
    }
  }
}
