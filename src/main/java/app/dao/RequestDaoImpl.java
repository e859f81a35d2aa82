/*
 * Persists Request rows in Room and reads them back, binding each Request to thirteen columns on
 * write and rebuilding it from the same columns on read. Writes go through InsertRequestCallable
 * and UpdateRequestStatusCallable, which reach back into this object for the database, the
 * insertion adapter and the shared update statement. The attribute identifier list is stored as a
 * JSON string by a JsonStringListReader, which getAttributeConverter fetches from the database on
 * first use and then caches. Lists come ordered by updatedAt, newest first, either once through a
 * continuation or continuously through LiveData.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import serial.json.RequestStatusConverter;
import serial.json.DateConverter;
import androidx.room.util.CursorUtil;
import serial.json.BigIntegerConverter;
import serial.json.JsonStringListReader;
import serial.json.StringListTypeToken;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** Dao for request entity */
public final class RequestDaoImpl extends RequestDao {
  /**
   * Reached by the helper callables through this object to run transactions and queries.
   */
  public final androidx.room.RoomDatabase database;

  /**
   * Used by InsertRequestCallable; its bind order must match the thirteen placeholders of
   * createQuery.
   */
  public final androidx.room.EntityInsertionAdapter insertionAdapter;

  /**
   * Borrowed and released by UpdateRequestStatusCallable for each status update.
   */
  public final UpdateRequestStatusStatement updateStatusStatement;

  public final DateConverter dateConverter = new DateConverter();

  public final BigIntegerConverter bigIntConverter = new BigIntegerConverter(0);

  public final RequestStatusConverter requestStatusConverter = new RequestStatusConverter();

  /**
   * Null until getAttributeConverter first runs; in this class only that method reads or sets it,
   * and only while holding the lock on this object.
   */
  public JsonStringListReader attributeConverter;

  public RequestDaoImpl(final androidx.room.RoomDatabase database) {
    this.database = database;
    insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
      @Override
      public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        final Request request = (Request) value;
        // Each nullable text column follows this pattern: SQL NULL for a null value, bindString
        // otherwise.
        if (request.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, request.getId());
        }
        final BigInteger blockchainId = request.getBlockchainId();
        // Stored as decimal text (255 becomes "255"), which keeps values beyond the 64-bit range
        // intact; the id must be non-null.
        stmt.bindString(2, blockchainId.toString());
        final Date createdAt = request.getCreatedAt();
        // Dates are stored as epoch milliseconds from getTime, so createdAt must be non-null.
        stmt.bindLong(3, createdAt.getTime());
        if (request.getProviderAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, request.getProviderAddress());
        }
        if (request.getReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, request.getReason());
        }
        if (request.getEncryptedAttributesUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, request.getEncryptedAttributesUrl());
        }
        if (request.getResponseTransactionHash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, request.getResponseTransactionHash());
        }
        // Attribute identifiers are stored as a serialized string list
        final JsonStringListReader converter = getAttributeConverter(RequestDaoImpl.this);
        final List<String> attributeIdentifiers = request.getAttributeIdentifiers();
        final String attributesJson;
        if (attributeIdentifiers == null) {
          attributesJson = null;
        } else {
          // The type token supplies the generic list Type that listToJson needs; a null list skips
          // this step and leaves the column NULL.
          final Type type = new StringListTypeToken().getType();
          attributesJson = converter.getJsonService().listToJson(attributeIdentifiers, type);
        }
        if (attributesJson == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, attributesJson);
        }
        final RequestStatus status = request.getStatus();
        // The status is stored by its ordinal; a null ordinal becomes SQL NULL, but the status
        // object itself must be non-null.
        final Integer ordinal = status.getOrdinal();
        if (ordinal == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, ordinal.intValue());
        }
        if (request.getProviderRegisterNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, request.getProviderRegisterNumber());
        }
        if (request.getProviderCompanyName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, request.getProviderCompanyName());
        }
        if (request.getKeyExchangeConsumerClientAsHex() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, request.getKeyExchangeConsumerClientAsHex());
        }
        final Date updatedAt = request.getUpdatedAt();
        // updatedAt is the sort key of both list queries, so every Request needs one.
        stmt.bindLong(13, updatedAt.getTime());
      }

      @Override
      public final String createQuery() {
        // OR REPLACE: a row that clashes with an existing unique or primary key deletes the old
        // row before it is inserted, instead of failing.
        return "INSERT OR REPLACE INTO `Request` (`id`,`blockchainId`,`createdAt`,`providerAddress`,`reason`,`encryptedAttributesUrl`,`responseTransactionHash`,`attributeIdentifiers`,`status`,`providerRegisterNumber`,`providerCompanyName`,`keyExchangeConsumerClientAsHex`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    updateStatusStatement = new UpdateRequestStatusStatement(database);
  }

  @Override
  public final Object updateStatus(
    final String txHash,
    final RequestStatus.Active.Pending.OnServer onServer,
    final Date date,
    final kotlin.coroutines.Continuation continuation) {
    // The txHash argument is handed over as the request id, so UpdateRequestStatusCallable matches
    // it against the id column while setting status and updatedAt.
    return androidx.room.CoroutinesRoom.execute(database, true, new UpdateRequestStatusCallable(this, onServer, date, txHash), continuation);
  }

  @Override
  public final Object insertRequest(final Request request, final kotlin.coroutines.Continuation continuation) {
    // Runs InsertRequestCallable on Room's transaction executor.
    return androidx.room.CoroutinesRoom.execute(database, true, new InsertRequestCallable(this, request), continuation);
  }

  @Override
  public final Object getRequests(final kotlin.coroutines.Continuation $completion) {
    // Most recently updated first: for updatedAt values 1000 and 2000, the 2000 row comes first.
    final String _sql = "Select * FROM Request order by updatedAt DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new RequestListQuery(this, _statement), $completion);
  }

  @Override
  public final LiveData<List<Request>> getAllRequests() {
    final String _sql = "Select * FROM Request order by updatedAt DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker re-runs the callable whenever the Request table changes, so
    // observers get a fresh list after each insert or status update; every run reuses the same
    // statement.
    return database.getInvalidationTracker().createLiveData(new String[] {
       "Request",
    }, new Callable<List<Request>>() {
      @Override
      public List<Request> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBlockchainId = CursorUtil.getColumnIndexOrThrow(_cursor, "blockchainId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfProviderAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "providerAddress");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfEncryptedAttributesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedAttributesUrl");
          final int _cursorIndexOfResponseTransactionHash = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTransactionHash");
          final int _cursorIndexOfAttributeIdentifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeIdentifiers");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProviderRegisterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "providerRegisterNumber");
          final int _cursorIndexOfProviderCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCompanyName");
          final int _cursorIndexOfKeyExchangeConsumerClientAsHex = CursorUtil.getColumnIndexOrThrow(_cursor, "keyExchangeConsumerClientAsHex");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Presized to the row count. moveToNext starts before the first row, so an empty table
          // gives an empty list, never null.
          final List<Request> _result = new ArrayList<Request>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Request _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final BigInteger _tmpBlockchainId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBlockchainId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBlockchainId);
            }
            // Reverses the decimal text written by the insertion adapter, so "255" becomes 255.
            _tmpBlockchainId = new BigInteger(_tmp);
            final Date _tmpCreatedAt;
            // Turns epoch milliseconds back into a Date.
            _tmpCreatedAt = new Date(_cursor.getLong(_cursorIndexOfCreatedAt));
            final String _tmpProviderAddress;
            if (_cursor.isNull(_cursorIndexOfProviderAddress)) {
              _tmpProviderAddress = null;
            } else {
              _tmpProviderAddress = _cursor.getString(_cursorIndexOfProviderAddress);
            }
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            final String _tmpEncryptedAttributesUrl;
            if (_cursor.isNull(_cursorIndexOfEncryptedAttributesUrl)) {
              _tmpEncryptedAttributesUrl = null;
            } else {
              _tmpEncryptedAttributesUrl = _cursor.getString(_cursorIndexOfEncryptedAttributesUrl);
            }
            final String _tmpResponseTransactionHash;
            if (_cursor.isNull(_cursorIndexOfResponseTransactionHash)) {
              _tmpResponseTransactionHash = null;
            } else {
              _tmpResponseTransactionHash = _cursor.getString(_cursorIndexOfResponseTransactionHash);
            }
            final List<String> _tmpAttributeIdentifiers;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAttributeIdentifiers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAttributeIdentifiers);
            }
            // Parses the stored JSON back into the identifier list, using the same cached
            // converter as the write path.
            _tmpAttributeIdentifiers = getAttributeConverter(RequestDaoImpl.this).parseStringList(_tmp_2);
            final RequestStatus _tmpStatus;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
            }
            final int _tmpStatusOrdinal = _tmp_3;
            // Maps the stored ordinal back to a RequestStatus through the static converter.
            _tmpStatus = RequestStatusConverter.toRequestStatus(_tmpStatusOrdinal);
            final String _tmpProviderRegisterNumber;
            if (_cursor.isNull(_cursorIndexOfProviderRegisterNumber)) {
              _tmpProviderRegisterNumber = null;
            } else {
              _tmpProviderRegisterNumber = _cursor.getString(_cursorIndexOfProviderRegisterNumber);
            }
            final String _tmpProviderCompanyName;
            if (_cursor.isNull(_cursorIndexOfProviderCompanyName)) {
              _tmpProviderCompanyName = null;
            } else {
              _tmpProviderCompanyName = _cursor.getString(_cursorIndexOfProviderCompanyName);
            }
            final String _tmpKeyExchangeConsumerClientAsHex;
            if (_cursor.isNull(_cursorIndexOfKeyExchangeConsumerClientAsHex)) {
              _tmpKeyExchangeConsumerClientAsHex = null;
            } else {
              _tmpKeyExchangeConsumerClientAsHex = _cursor.getString(_cursorIndexOfKeyExchangeConsumerClientAsHex);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = new Date(_cursor.getLong(_cursorIndexOfUpdatedAt));
            // The constructor arguments follow the column order of the insert.
            _item = new Request(_tmpId,_tmpBlockchainId,_tmpCreatedAt,_tmpProviderAddress,_tmpReason,_tmpEncryptedAttributesUrl,_tmpResponseTransactionHash,_tmpAttributeIdentifiers,_tmpStatus,_tmpProviderRegisterNumber,_tmpProviderCompanyName,_tmpKeyExchangeConsumerClientAsHex,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays alive for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public final Object getRequest(final String string, final kotlin.coroutines.Continuation $completion) {
    final String _sql = "Select * FROM Request WHERE id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, the query then matches no
    // row.
    if (string == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, string);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new RequestFirstQuery(this, _statement), $completion);
  }

  @Override
  public final Object getCount(final androidx.sqlite.db.SupportSQLiteQuery query,
      final kotlin.coroutines.Continuation $completion) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The caller builds the whole query, so this method adds no SQL of its own.
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new FirstIntQuery(this, query), $completion);
  }

  /**
   * Fetches the JsonStringListReader registered with the database on the first call and stores it
   * in attributeConverter. The check and the store run under one lock on owner, so concurrent
   * first calls look it up only once and all get the same instance.
   */
  public static JsonStringListReader getAttributeConverter(RequestDaoImpl owner) {
    JsonStringListReader converter;
    synchronized (owner) {
      if (owner.attributeConverter == null) {
        owner.attributeConverter = (JsonStringListReader) owner.database.getTypeConverter(JsonStringListReader.class);
      }
      converter = owner.attributeConverter;
    }
    return converter;
  }
}
