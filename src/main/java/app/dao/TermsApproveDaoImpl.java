/*
 * Runs terms-approval reads and writes through Room's coroutine executor. getFirstApprove queries
 * terms_approve for the lowest version, while the two writes hand a Callable to
 * CoroutinesRoom.execute with inTransaction set. The constructor builds the insert and update
 * adapters once. It also stores the database and the update adapter under a second pair of field
 * names, so both names refer to the same objects.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.belnera.certme.data.models.TermsApprove;

import kotlin.coroutines.Continuation;

public final class TermsApproveDaoImpl implements TermsApproveDao {
  public final RoomDatabase database;
  public final TermsApproveInsertAdapter insertAdapter;
  public final TermsApproveUpdateAdapter updateAdapter;

  // The names under which the callables reach the database and the approving statement
  public final RoomDatabase __db;

  public final TermsApproveUpdateAdapter __preparedStmtOfDeleteRequestById;

  @Override
  public final Object getFirstApprove(Continuation continuation) {
    // ORDER BY version, ascending, with limit 1 picks the row with the smallest version; the query
    // takes no arguments.
    RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM terms_approve ORDER BY version limit 1", 0);
    CancellationSignal cancellationSignal = new CancellationSignal();
    LoadTermsApproveCallable termsApproveCallable = new LoadTermsApproveCallable(this, roomSQLiteQuery);
    // false means the read runs without a transaction, and the cancellation signal lets coroutine
    // cancellation stop the query.
    return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, termsApproveCallable, continuation);
  }

  public TermsApproveDaoImpl(RoomDatabase roomDatabase) {
    super();
    this.database = roomDatabase;
    TermsApproveInsertAdapter termsApproveInsertAdapter = new TermsApproveInsertAdapter(roomDatabase);
    this.insertAdapter = termsApproveInsertAdapter;
    TermsApproveUpdateAdapter termsApproveUpdateAdapter = new TermsApproveUpdateAdapter(roomDatabase);
    this.updateAdapter = termsApproveUpdateAdapter;
    this.__db = roomDatabase;
    this.__preparedStmtOfDeleteRequestById = termsApproveUpdateAdapter;
  }

  @Override
  public final Object insertApprove(TermsApprove termsApprove, Continuation continuation) {
    // The task wraps the single insert in its own transaction and runs on Room's transaction
    // executor.
    return androidx.room.CoroutinesRoom.execute(this.database, true, new TermsApproveInsertTask(this, termsApprove), continuation);
  }

  @Override
  public final Object approveVersion(int i, Continuation continuation) {
    // The version number is passed to the callable, which runs on Room's transaction executor.
    return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteRequestByIdCallable(this, i), continuation);
  }
}
