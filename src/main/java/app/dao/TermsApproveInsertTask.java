/*
 * Inserts one TermsApprove inside a transaction on the owning DAO's database and returns Unit.
 * TermsApproveDaoImpl.insertApprove runs it through Room's coroutine executor.
 */
package app.dao;

import androidx.room.RoomDatabase;

import com.belnera.certme.data.models.TermsApprove;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TermsApproveInsertTask implements Callable {
  public final TermsApproveDaoImpl owner;

  public final TermsApprove approve;

  @Override
  public final Object call() {
    TermsApproveDaoImpl termsApproveDaoImpl = this.owner;
    RoomDatabase roomDatabase = termsApproveDaoImpl.database;
    roomDatabase.beginTransaction();
    try {
      termsApproveDaoImpl.insertAdapter.insert(this.approve);
      // Marked successful only after insert returns; if insert throws, endTransaction rolls back.
      roomDatabase.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      roomDatabase.endTransaction();
    }
  }

  public TermsApproveInsertTask(TermsApproveDaoImpl termsApproveDaoImpl, TermsApprove termsApprove) {
    super();
    this.owner = termsApproveDaoImpl;
    this.approve = termsApprove;
  }
}
