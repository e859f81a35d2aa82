package app.dao;

public final class UpdateAccountStatusStatement extends z0.t0_2 {
  public UpdateAccountStatusStatement(z0.i0_2 _db) {
    super(_db);
  }

  @Override
  public final String b() {
    // Sets accountStatus on all rows. Parameter 1 takes the status code.
    final String _query = "UPDATE Account SET accountStatus= ?";
    return _query;
  }
}
