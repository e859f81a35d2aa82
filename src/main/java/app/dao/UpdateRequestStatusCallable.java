/*
 * Carries out RequestDaoImpl.updateStatus: it binds the status ordinal, the date and the request
 * id to the shared UPDATE, runs it in a transaction and releases the statement. The bind order
 * must match the statement: 1 is status, 2 is updatedAt and 3 is id.
 */
package app.dao;

import com.belnera.certme.data.models.RequestStatus;

import java.util.Date;
import java.util.concurrent.Callable;

public final class UpdateRequestStatusCallable implements Callable {
  public UpdateRequestStatusCallable(
          RequestDaoImpl owner, RequestStatus.Active.Pending.OnServer status, Date date, String requestId
  ) {
    this.owner = owner;
    this.status = status;
    this.date = date;
    this.requestId = requestId;
  }

  public final RequestDaoImpl owner;

  public final RequestStatus status;

  public final Date date;

  public final String requestId;

  @Override
  public final Object call() {
    androidx.sqlite.db.SupportSQLiteStatement stmt = owner.updateStatusStatement.acquire();

    Integer ordinal = status.getOrdinal();
    // A status with no ordinal is stored as SQL NULL.
    if (ordinal == null) stmt.bindNull(1);
    else stmt.bindLong(1, ordinal);

    // The date is stored as epoch milliseconds, the same form the insert uses for updatedAt.
    stmt.bindLong(2, date.getTime());

    // A null id binds NULL, and id = NULL matches no row, so nothing is updated.
    if (requestId == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, requestId);
    }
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
