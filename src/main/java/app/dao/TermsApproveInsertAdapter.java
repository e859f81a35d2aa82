/*
 * Binds a TermsApprove into an insert that aborts when it hits a constraint conflict.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belnera.certme.data.models.TermsApprove;

public final class TermsApproveInsertAdapter extends EntityInsertionAdapter {
  @Override
  public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object2) {
    TermsApprove termsApprove = (TermsApprove)object2;
    supportSQLiteStatement.bindLong(1, (long)termsApprove.getVersion());
    // The boolean is stored as an integer: 1 for true, 0 for false.
    supportSQLiteStatement.bindLong(2, (long)(termsApprove.getApproved() ? 1 : 0));
    supportSQLiteStatement.bindLong(3, (long)termsApprove.getId());
  }

  public TermsApproveInsertAdapter(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) inserts NULL for an id of 0 and the id itself otherwise; for example, 5 stays
    // 5.
    return "INSERT OR ABORT INTO `terms_approve` (`version`,`approved`,`id`) VALUES (?,?,nullif(?, 0))";
  }
}
