package app.dao;

public final class DeleteAllAccountsStatement extends z0.t0_2 {
  public DeleteAllAccountsStatement(z0.i0_2 _db) {
    super(_db);
  }

  @Override
  public final String b() {
    // With no WHERE clause, every row is removed. SQLite matches the lowercase name to the Account
    // table.
    final String _query = "DELETE FROM account";
    return _query;
  }
}
