/*
 * Runs a prepared attribute query once and returns every row as an Attribute, in cursor order.
 * AttributeDaoImpl.findAttributes hands it to Room's coroutine executor. It reaches the database
 * through the owning DAO's field. Because the query is released after the first run, each instance
 * serves a single call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.belnera.certme.data.models.Attribute;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AttributeListQuery implements Callable {
  public final RoomSQLiteQuery statement;

  public final AttributeDaoImpl database;

  @Override
  public final Object call() {
    RoomDatabase roomDatabase = this.database.database;
    RoomSQLiteQuery query = this.statement;
    Cursor cursor = roomDatabase.query(query);
    ArrayList attributes;
    try {
      // Both indexes are resolved by name before any row is read, so a missing column throws at
      // once and the SELECT's column order does not matter.
      int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
      int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
      attributes = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        String value = null;
        String identifier = cursor.isNull(identifierIndex) ? null : cursor.getString(identifierIndex);
        if (!cursor.isNull(valueIndex)) {
          value = cursor.getString(valueIndex);
        }
        attributes.add(new Attribute(identifier, value));
      }
    } finally {
      cursor.close();
      // Returns the query to Room's pool even if mapping a row throws.
      query.release();
    }
    return attributes;
  }

  public AttributeListQuery(AttributeDaoImpl attributeDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
    super();
    this.database = attributeDaoImpl;
    this.statement = roomSQLiteQuery;
  }
}
