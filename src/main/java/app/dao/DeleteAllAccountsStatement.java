/*
 * Supplies the shared SQL that deleteAccount runs to remove every row of the account table.
 */
package app.dao;

public final class DeleteAllAccountsStatement extends androidx.room.SharedSQLiteStatement {
  public DeleteAllAccountsStatement(androidx.room.RoomDatabase _db) {
    super(_db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM account";
    return _query;
  }
}
