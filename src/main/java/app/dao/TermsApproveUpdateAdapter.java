/*
 * Holds the reusable statement that sets approved to 1 on every terms_approve row whose version
 * equals its single bound argument.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TermsApproveUpdateAdapter extends SharedSQLiteStatement {
  public TermsApproveUpdateAdapter(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    return "UPDATE terms_approve SET approved = 1 WHERE version = ?";
  }
}
