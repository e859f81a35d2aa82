package app.dao;

public final class UpdatePendingTimestampStatement extends z0.t0_2 {
  public UpdatePendingTimestampStatement(z0.i0_2 _db) {
    super(_db);
  }

  @Override
  public final String b() {
    // With no WHERE clause, the single parameter is written to every Account row.
    final String _query = "UPDATE Account SET pendingEIDIssuanceAtTimestamp = ?";
    return _query;
  }
}
