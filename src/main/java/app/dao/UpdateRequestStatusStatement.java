/*
 * Supplies the shared UPDATE that sets status and updatedAt on the Request rows whose id matches;
 * an unknown id updates zero rows.
 */
package app.dao;

public final class UpdateRequestStatusStatement extends androidx.room.SharedSQLiteStatement {
  public UpdateRequestStatusStatement(androidx.room.RoomDatabase _db) {
    super(_db);
  }

  @Override
  public final String createQuery() {
    final String _query = "Update Request SET status = ?, updatedAt = ?  WHERE id = ?";
    return _query;
  }
}
