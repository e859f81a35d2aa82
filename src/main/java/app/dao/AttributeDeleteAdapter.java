/*
 * Supplies the reusable statement that empties the attribute table; AttributeDaoImpl.deleteAll
 * executes it inside a transaction.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AttributeDeleteAdapter extends SharedSQLiteStatement {
  public AttributeDeleteAdapter(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM attribute";
  }
}
