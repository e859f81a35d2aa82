/*
 * Supplies the shared UPDATE that writes one bound long into pendingEIDIssuanceAtTimestamp of
 * every Account row.
 */
package app.dao;

public final class UpdatePendingTimestampStatement extends androidx.room.SharedSQLiteStatement {
  public UpdatePendingTimestampStatement(androidx.room.RoomDatabase _db) {
    super(_db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE Account SET pendingEIDIssuanceAtTimestamp = ?";
    return _query;
  }
}
