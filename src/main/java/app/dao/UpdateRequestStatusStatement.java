package app.dao;

public final class UpdateRequestStatusStatement extends z0.t0_2 {
  public UpdateRequestStatusStatement(z0.i0_2 _db) {
    super(_db);
  }

  @Override
  public final String b() {
    // Only the row whose id matches parameter 3 changes. status and updatedAt are set together.
    final String _query = "Update Request SET status = ?, updatedAt = ?  WHERE id = ?";
    return _query;
  }
}
