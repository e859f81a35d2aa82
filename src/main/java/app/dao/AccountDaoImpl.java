package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.AccountStatus;

import bp.AccountStatusConverter;
import b1.b_2;
import z0.k_2;
import zj.c_2;
import zj.h_2;

import java.util.concurrent.Callable;

/** Dao for account entity */
public final class AccountDaoImpl implements AccountDao {
  public final z0.i0_2 database;

  public final z0.q_2 insertionAdapter;

  public final DeleteAllAccountsStatement deleteAllStatement;

  public final UpdatePendingTimestampStatement updatePendingStatement;

  public final UpdateAccountStatusStatement updateStatusStatement;

  public final AccountStatusConverter statusConverter = new AccountStatusConverter();

  public AccountDaoImpl(final z0.i0_2 database) {
    this.database = database;
    // The adapter binds parameters 1 to 3 in the order of the column list in b(). Keep the two in
    // step if a column is added.
    insertionAdapter = new z0.q_2(database) {
      @Override
      public final void d(d1.f_2 stmt, Object value) {
        final Account account = (Account) value;
        // Only address may be NULL. getAccountStatus() is dereferenced without a check, so the
        // account must carry a status.
        if (account.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, account.getAddress());
        }
        stmt.bindLong(2, account.getPendingEIDIssuanceAtTimestamp());
        final AccountStatus accountStatus = account.getAccountStatus();
        // The status is stored as its integer code. getAccount and observeAccount turn it back
        // with AccountStatusConverter.toAccountStatus.
        stmt.bindLong(3, accountStatus.getCode());
      }

      @Override
      public final String b() {
        // With OR ABORT, a row that conflicts on a constraint makes the insert fail instead of
        // replacing the stored row.
        return "INSERT OR ABORT INTO `Account` (`address`,`pendingEIDIssuanceAtTimestamp`,`accountStatus`) VALUES (?,?,?)";
      }
    };
    deleteAllStatement = new DeleteAllAccountsStatement(database);
    updatePendingStatement = new UpdatePendingTimestampStatement(database);
    updateStatusStatement = new UpdateAccountStatusStatement(database);
  }

  @Override
  public final Object insertAccount(final Account account, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.activity.f_2.w(database, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        // j() sits in finally, so it runs even if the insert throws. n() is reached only when e()
        // returns normally.
        database.c();
        try {
          insertionAdapter.e(account);
          database.n();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAccount(final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.activity.f_2.w(database, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        // The statement is taken before the try and handed back through c() in finally, so it is
        // returned even when the delete fails.
        final d1.f_2 stmt = deleteAllStatement.a();
        database.c();
        try {
          stmt.executeUpdateDelete();
          database.n();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.j();
          deleteAllStatement.c(stmt);
        }
      }
    }, continuation);
  }

  /**
   * This sets pendingEIDIssuanceAtTimestamp on every Account row, because the UPDATE has no WHERE
   * clause.
   */
  @Override
  public final Object setServerId(final long timestamp, final PendingTimestampContinuation continuation) {
    return androidx.activity.f_2.w(database, new UpdatePendingTimestampCallable(this, timestamp), continuation);
  }

  /**
   * Like setServerId, this writes the status code into every Account row.
   */
  @Override
  public final Object updateStatus(final AccountStatus status, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    return androidx.activity.f_2.w(database, new UpdateAccountStatusCallable(this, status), continuation);
  }

  @Override
  public final Object isEnrolled(final HasAccountContinuation $completion) {
    // COUNT(*) always yields one row, even on an empty table. For example, 0 rows gives 0 and 3
    // rows gives 1.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END AS BIT FROM Account";
    final z0.p0_2 _statement = z0.p0_2.f(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.activity.f_2.v(database, _cancellationSignal, new AccountExistsCallable(this, _statement), $completion);
  }

  @Override
  public final Object getAccount(final kotlin.coroutines.Continuation<? super Account> $completion) {
    // There is no ORDER BY, so with several rows the one returned is not fixed.
    final String _sql = "Select * FROM Account LIMIT 1";
    final z0.p0_2 _statement = z0.p0_2.f(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.activity.f_2.v(database, _cancellationSignal, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        final Cursor _cursor = database.m(_statement);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter.
          final int _cursorIndexOfAddress = b_2.a(_cursor, "address");
          final int _cursorIndexOfPendingEIDIssuanceAtTimestamp = b_2.a(_cursor, "pendingEIDIssuanceAtTimestamp");
          final int _cursorIndexOfAccountStatus = b_2.a(_cursor, "accountStatus");
          final Account _result;
          if (_cursor.moveToFirst()) {
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final long _tmpPendingEIDIssuanceAtTimestamp;
            _tmpPendingEIDIssuanceAtTimestamp = _cursor.getLong(_cursorIndexOfPendingEIDIssuanceAtTimestamp);
            final AccountStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAccountStatus);
            _tmpStatus = AccountStatusConverter.toAccountStatus(_tmp);
            _result = new Account(_tmpAddress, _tmpPendingEIDIssuanceAtTimestamp, _tmpStatus);
          } else {
            // An empty table yields null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Both calls run after every read, even a failed one, because each getAccount call
          // builds its own statement.
          _cursor.close();
          _statement.n();
        }
      }
    }, $completion);
  }

  @Override
  public final c_2<Account> observeAccount() {
    final String _sql = "Select * FROM Account LIMIT 1";
    final z0.p0_2 _statement = z0.p0_2.f(0, _sql);
    // The row mapping is the same as in getAccount. Here call() closes only the cursor and keeps
    // _statement for later calls.
    return new h_2<Account>(new k_2(
      false,
      database,
      new String[] {
         "Account",
      },
      new Callable<Account>() {
        @Override
        public Account call() throws Exception {
          final Cursor _cursor = database.m(_statement);
          try {
            final int _cursorIndexOfAddress = b_2.a(_cursor, "address");
            final int _cursorIndexOfPendingEIDIssuanceAtTimestamp = b_2.a(_cursor, "pendingEIDIssuanceAtTimestamp");
            final int _cursorIndexOfAccountStatus = b_2.a(_cursor, "accountStatus");
            final Account _result;
            if (_cursor.moveToFirst()) {
              final String _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final long _tmpPendingEIDIssuanceAtTimestamp;
              _tmpPendingEIDIssuanceAtTimestamp = _cursor.getLong(_cursorIndexOfPendingEIDIssuanceAtTimestamp);
              final AccountStatus _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfAccountStatus);
              _tmpStatus = AccountStatusConverter.toAccountStatus(_tmp);
              _result = new Account(_tmpAddress, _tmpPendingEIDIssuanceAtTimestamp, _tmpStatus);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // _statement is released here rather than in call(), because call() leaves it open after
        // each read.
        @Override
        protected void finalize() {
          _statement.n();
        }
      },
      null));
  }
}
