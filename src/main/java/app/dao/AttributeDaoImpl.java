/*
 * Reads and writes attribute rows through Room. Each suspend method wraps its SQL work in a
 * Callable and hands it to CoroutinesRoom.execute, which runs it off the calling coroutine and
 * resumes the continuation with the callable's return value. Reads turn each cursor row into an
 * Attribute built from the identifier and value columns. Writes go through the two statement
 * adapters, which the constructor builds once and keeps for the object's lifetime.
 * observeAttributes instead returns LiveData that reruns its query whenever the invalidation
 * tracker reports a change to the attribute table.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belnera.certme.data.models.Attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AttributeDaoImpl implements AttributeDao {
  /**
   * Compiled statement shared by every deleteAll call; each use brackets it with acquire and
   * release.
   */
  public final AttributeDeleteAdapter deleteAdapter;

  public final RoomDatabase database;

  /**
   * Reused by every insertAttributes call, which binds one Attribute at a time into the statement.
   */
  public final AttributeInsertAdapter insertAdapter;

  @Override
  public final Object findAttributes(Continuation continuation) {
    // The query has no bind arguments (count 0). AttributeListQuery releases it after its single
    // run, so each call acquires a fresh one.
    final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("Select * FROM attribute", 0);
    // Handed to Room so that cancelling the calling coroutine can also cancel the running query.
    CancellationSignal cancellationSignal = new CancellationSignal();
    AttributeListQuery attributeListQuery = new AttributeListQuery(this, roomSQLiteQuery);
    // false means the read runs without a surrounding transaction.
    return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, attributeListQuery, continuation);
  }

  @Override
  public final LiveData<List<Attribute>> observeAttributes() {
    // This query object is rerun each time the LiveData refreshes, so call() does not release it;
    // finalize below does.
    final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("Select * FROM attribute", 0);
    // Naming the attribute table makes the invalidation tracker rerun call() after any committed
    // write to it, such as insertAttributes or deleteAll.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"attribute"}, new Callable() {
      @Override
      public final Object call() {
        Cursor cursor = AttributeDaoImpl.this.database.query(roomSQLiteQuery);
        ArrayList attributes;
        try {
          int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
          int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
          // The list is sized to the row count; an empty table yields an empty list, not null.
          attributes = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            String value = null;
            // A NULL column becomes a null field rather than an error.
            String identifier = cursor.isNull(identifierIndex) ? null : cursor.getString(identifierIndex);
            if (!cursor.isNull(valueIndex)) {
              value = cursor.getString(valueIndex);
            }
            attributes.add(new Attribute(identifier, value));
          }
        } finally {
          // Closing in finally also covers getColumnIndexOrThrow failing on a missing column.
          cursor.close();
        }
        return attributes;
      }

      @Override
      public final void finalize() {
        // Returns the query to Room's pool only when the Callable is finalized; call() never
        // releases it.
        roomSQLiteQuery.release();
      }
    });
  }

  /**
   * Both adapters are built against the same database that every query in this class runs on.
   */
  public AttributeDaoImpl(RoomDatabase roomDatabase) {
    super();
    this.database = roomDatabase;
    AttributeInsertAdapter attributeInsertAdapter = new AttributeInsertAdapter(roomDatabase);
    this.insertAdapter = attributeInsertAdapter;
    AttributeDeleteAdapter attributeDeleteAdapter = new AttributeDeleteAdapter(roomDatabase);
    this.deleteAdapter = attributeDeleteAdapter;
  }

  @Override
  public final Object hasAttributes(Continuation<? super Boolean> continuation) {
    // The CASE collapses the row count to 1 or 0: three rows give 1 and an empty table gives 0.
    // call() then turns that into true or false.
    final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END AS BIT FROM attribute", 0);
    CancellationSignal cancellationSignal = new CancellationSignal();
    Callable hasAttributesQuery = new Callable() {
      @Override
      public final Object call() {
        Cursor cursor = AttributeDaoImpl.this.database.query(roomSQLiteQuery);
        Boolean result;
        try {
          result = null;
          // COUNT(*) returns exactly one row, so result stays null only if moveToFirst fails or
          // the column is NULL.
          if (cursor.moveToFirst()) {
            Integer count = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
            if (count != null) {
              result = count.intValue() != 0;
            }
          }
        } finally {
          cursor.close();
          // Released here, so this query object serves exactly one execution.
          roomSQLiteQuery.release();
        }
        return result;
      }
    };
    return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, hasAttributesQuery, continuation);
  }

  @Override
  public final Object insertAttributes(final List<Attribute> list, Continuation<? super Unit> continuation) {
    // All inserts run in one transaction, so the list is stored entirely or not at all.
    Callable insertTask = new Callable() {
      @Override
      public final Object call() {
        AttributeDaoImpl attributeDaoImpl = AttributeDaoImpl.this;
        RoomDatabase roomDatabase = attributeDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
          AttributeInsertAdapter adapter = attributeDaoImpl.insertAdapter;
          // One compiled statement is rebound and reused for every element. The finally returns it
          // to the adapter even when a bind or insert throws.
          SupportSQLiteStatement statement = adapter.acquire();
          try {
            for (Object attribute : list) {
              adapter.bind(statement, attribute);
              statement.executeInsert();
            }
          } finally {
            adapter.release(statement);
          }
          // Reached only after every insert succeeds; without it, endTransaction rolls the whole
          // batch back.
          roomDatabase.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          roomDatabase.endTransaction();
        }
      }
    };
    // true makes Room run the callable on its transaction executor.
    return androidx.room.CoroutinesRoom.execute(this.database, true, insertTask, continuation);
  }

  @Override
  public final Object deleteAll(Continuation<? super Unit> continuation) {
    Callable deleteTask = new Callable() {
      @Override
      public final Object call() {
        AttributeDaoImpl attributeDaoImpl = AttributeDaoImpl.this;
        AttributeDeleteAdapter adapter = attributeDaoImpl.deleteAdapter;
        // The statement is acquired before the transaction begins and released only after it ends.
        SupportSQLiteStatement acquire = adapter.acquire();
        RoomDatabase roomDatabase = attributeDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
          // Removes every row in a single statement; the affected-row count is discarded.
          acquire.executeUpdateDelete();
          roomDatabase.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          roomDatabase.endTransaction();
          adapter.release(acquire);
        }
      }
    };
    return androidx.room.CoroutinesRoom.execute(this.database, true, deleteTask, continuation);
  }
}
