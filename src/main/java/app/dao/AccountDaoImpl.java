/*
 * Stores and reads the app's Account rows in a Room database. Each write or read is wrapped in a
 * Callable and run through CoroutinesRoom, so callers suspend instead of blocking. The constructor
 * builds one insertion adapter and three shared statements from the same database. setServerId and
 * updateStatus pass this object to separate callables that borrow those statements, while
 * insertAccount and deleteAccount use inline callables. Both reads use "Select * FROM Account
 * LIMIT 1", so at most one account comes back even if the table holds several rows, whereas the
 * DELETE and both UPDATEs touch every row.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.AccountStatus;

import serial.json.AccountStatusConverter;
import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

/** Dao for account entity */
public final class AccountDaoImpl implements AccountDao {
  /**
   * Shared with the helper callables, which reach it through this object to open transactions and
   * run queries.
   */
  public final androidx.room.RoomDatabase database;

  /**
   * Binds address, pending timestamp and status code in the same order as the three placeholders
   * of createQuery.
   */
  public final androidx.room.EntityInsertionAdapter insertionAdapter;

  /**
   * Each shared statement is acquired before use and released in a finally block, so the next call
   * can reuse the compiled statement.
   */
  public final DeleteAllAccountsStatement deleteAllStatement;

  /**
   * Borrowed by UpdatePendingTimestampCallable for setServerId; updateStatusStatement is borrowed
   * in the same way by UpdateAccountStatusCallable.
   */
  public final UpdatePendingTimestampStatement updatePendingStatement;

  public final UpdateAccountStatusStatement updateStatusStatement;

  public final AccountStatusConverter statusConverter = new AccountStatusConverter();

  public AccountDaoImpl(final androidx.room.RoomDatabase database) {
    this.database = database;
    insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
      @Override
      public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        final Account account = (Account) value;
        // A null address becomes SQL NULL; bindString is only reached with a non-null value.
        if (account.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, account.getAddress());
        }
        stmt.bindLong(2, account.getPendingEIDIssuanceAtTimestamp());
        final AccountStatus accountStatus = account.getAccountStatus();
        // The status is stored as its integer code and is dereferenced directly, so every Account
        // must carry one.
        stmt.bindLong(3, accountStatus.getCode());
      }

      @Override
      public final String createQuery() {
        // OR ABORT: a row that breaks a constraint of the Account table makes the statement throw,
        // so insertAccount rolls back instead of replacing the old row.
        return "INSERT OR ABORT INTO `Account` (`address`,`pendingEIDIssuanceAtTimestamp`,`accountStatus`) VALUES (?,?,?)";
      }
    };
    deleteAllStatement = new DeleteAllAccountsStatement(database);
    updatePendingStatement = new UpdatePendingTimestampStatement(database);
    updateStatusStatement = new UpdateAccountStatusStatement(database);
  }

  @Override
  public final Object insertAccount(final Account account, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // The true flag makes Room run the callable on its transaction executor; the callable still
    // opens its own transaction.
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        database.beginTransaction();
        try {
          insertionAdapter.insert(account);
          // Reached only when insert returns normally; if it throws, endTransaction in finally
          // rolls the insert back.
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAccount(final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        // Acquired before the transaction and released after it ends, in finally, so the statement
        // goes back to its shared slot even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object setServerId(final long timestamp, final kotlin.coroutines.Continuation continuation) {
    // Writes timestamp into pendingEIDIssuanceAtTimestamp of every Account row.
    return androidx.room.CoroutinesRoom.execute(database, true, new UpdatePendingTimestampCallable(this, timestamp), continuation);
  }

  @Override
  public final Object updateStatus(final AccountStatus status, final kotlin.coroutines.Continuation continuation) {
    return androidx.room.CoroutinesRoom.execute(database, true, new UpdateAccountStatusCallable(this, status), continuation);
  }

  @Override
  public final Object isEnrolled(final kotlin.coroutines.Continuation $completion) {
    // COUNT always yields exactly one row: 1 when any Account exists and 0 otherwise. For example,
    // 2 rows give COUNT 2 > 0, so the value is 1, which AccountExistsCallable turns into true.
    final String _sql = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END AS BIT FROM Account";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new AccountExistsCallable(this, _statement), $completion);
  }

  @Override
  public final Object getAccount(final kotlin.coroutines.Continuation<? super Account> $completion) {
    final String _sql = "Select * FROM Account LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Account>() {
      @Override
      public Account call() throws Exception {
        // Columns are found by name, so their order in the table does not matter, but a missing
        // column throws.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPendingEIDIssuanceAtTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingEIDIssuanceAtTimestamp");
          final int _cursorIndexOfAccountStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "accountStatus");
          final Account _result;
          // An empty table leaves moveToFirst false, and the call then returns null.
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
            // Turns the stored integer code back into an AccountStatus, reversing the bind in the
            // insertion adapter.
            _tmpStatus = AccountStatusConverter.toAccountStatus(_tmp);
            _result = new Account(_tmpAddress, _tmpPendingEIDIssuanceAtTimestamp, _tmpStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Released here because this callable runs only once; observeAccount instead keeps its
          // statement alive.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public final kotlinx.coroutines.flow.Flow<Account> observeAccount() {
    final String _sql = "Select * FROM Account LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable whenever the Account table is invalidated and emits each result,
    // so after deleteAccount empties the table the next run yields null.
    return androidx.room.CoroutinesRoom.createFlow(
      database,
      false,
      new String[] {
         "Account",
      },
      new Callable<Account>() {
        @Override
        public Account call() throws Exception {
          final Cursor _cursor = database.query(_statement);
          try {
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfPendingEIDIssuanceAtTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingEIDIssuanceAtTimestamp");
            final int _cursorIndexOfAccountStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "accountStatus");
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
            // Only the cursor is closed, because the same statement is queried again on every
            // invalidation.
            _cursor.close();
          }
        }

        @Override
        protected void finalize() {
          // The pooled statement goes back only when the callable is garbage-collected, after the
          // Flow no longer uses it.
          _statement.release();
        }
      });
  }
}
