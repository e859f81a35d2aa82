/*
 * Supplies the shared statement that sets accountStatus on every Account row, since the UPDATE has
 * no WHERE clause.
 */
package app.dao;

public final class UpdateAccountStatusStatement extends androidx.room.SharedSQLiteStatement {
  public UpdateAccountStatusStatement(androidx.room.RoomDatabase _db) {
    super(_db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE Account SET accountStatus= ?";
    return _query;
  }
}
