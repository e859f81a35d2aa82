/*
 * Binds an Attribute into the insert statement below, which replaces any existing row that
 * conflicts on a unique constraint.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belnera.certme.data.models.Attribute;

public final class AttributeInsertAdapter extends EntityInsertionAdapter {
  @Override
  public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object2) {
    Attribute attribute = (Attribute)object2;
    int i = 1;
    if (attribute.getIdentifier() == null) {
      supportSQLiteStatement.bindNull(i);
    } else {
      supportSQLiteStatement.bindString(i, attribute.getIdentifier());
    }
    i = 2;
    if (attribute.getValue() == null) {
      supportSQLiteStatement.bindNull(i);
    } else {
      supportSQLiteStatement.bindString(i, attribute.getValue());
    }
  }

  public AttributeInsertAdapter(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `Attribute` (`identifier`,`value`) VALUES (?,?)";
  }
}
