/*
 * Maps the first row of a request query to a Request, or returns null when the query yields no
 * rows. Column indexes are looked up by name once, and each field is then read from the row. Text
 * columns become null when NULL. blockchainId is parsed from text into a BigInteger, and both
 * timestamps are read as epoch milliseconds. The owning DAO's converter decodes the attribute
 * identifier list, and RequestStatusConverter maps the status integer. The cursor is closed and
 * the query released after this single run.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import serial.json.RequestStatusConverter;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequestFirstQuery implements Callable {
  public final RoomSQLiteQuery statement;

  public final RequestDaoImpl database;

  @Override
  public final Object call() {
    RequestDaoImpl requestDao = this.database;
    RoomDatabase roomDatabase = requestDao.database;
    RoomSQLiteQuery roomSQLiteQuery = this.statement;
    Cursor cursor = roomDatabase.query(roomSQLiteQuery);
    Object request;
    try {
      // Indexes are resolved by column name, so the SELECT's column order does not matter. A
      // missing column throws before any row is read.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int blockchainIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blockchainId");
      int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
      int providerAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerAddress");
      int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
      int encryptedAttributesUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encryptedAttributesUrl");
      int responseTransactionHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "responseTransactionHash");
      int attributeIdentifiersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributeIdentifiers");
      int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int providerRegisterNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerRegisterNumber");
      int providerCompanyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerCompanyName");
      int keyExchangeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyExchangeConsumerClientAsHex");
      int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      String keyExchangeConsumerClientAsHex = null;
      request = null;
      // Only the first row is mapped; any further rows are ignored.
      if (cursor.moveToFirst()) {
        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
        String bigIntAsString = cursor.isNull(blockchainIdIndex) ? null : cursor.getString(blockchainIdIndex);
        // The text is parsed as a base-10 integer of any size. For example, "12345678901234567890"
        // is accepted even though it exceeds the largest long.
        BigInteger blockchainId = new BigInteger(bigIntAsString);
        // getLong reads milliseconds since the epoch, and Date wraps them unchanged. For example,
        // 1000 gives one second past the epoch.
        Date createdAt = new Date(cursor.getLong(createdAtIndex));
        String providerAddress = cursor.isNull(providerAddressIndex) ? null : cursor.getString(providerAddressIndex);
        String reason = cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex);
        String encryptedAttributesUrl = cursor.isNull(encryptedAttributesUrlIndex) ? null : cursor.getString(encryptedAttributesUrlIndex);
        String responseTransactionHash = cursor.isNull(responseTransactionHashIndex) ? null : cursor.getString(responseTransactionHashIndex);
        String attributeIdentifiersJson = cursor.isNull(attributeIdentifiersIndex) ? null : cursor.getString(attributeIdentifiersIndex);
        // The column holds the identifier list in serialized form. The converter, reached through
        // RequestDaoImpl's static accessor, turns it back into a List of strings.
        List<String> list = RequestDaoImpl.getAttributeConverter(requestDao).parseStringList(attributeIdentifiersJson);
        Integer statusValue = cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex));
        int statusCode = statusValue;
        // The stored integer code is turned into a RequestStatus by the converter.
        RequestStatus requestStatus = RequestStatusConverter.toRequestStatus(statusCode);
        String providerRegisterNumber = cursor.isNull(providerRegisterNumberIndex) ? null : cursor.getString(providerRegisterNumberIndex);
        String providerCompanyName = cursor.isNull(providerCompanyNameIndex) ? null : cursor.getString(providerCompanyNameIndex);
        // The variable was preset to null before the row was read, so a NULL column leaves it
        // null.
        if (!cursor.isNull(keyExchangeIndex)) {
          keyExchangeConsumerClientAsHex = cursor.getString(keyExchangeIndex);
        }
        Date updatedAt = new Date(cursor.getLong(updatedAtIndex));
        request = new Request(
            id,
            blockchainId,
            createdAt,
            providerAddress,
            reason,
            encryptedAttributesUrl,
            responseTransactionHash,
            list,
            requestStatus,
            providerRegisterNumber,
            providerCompanyName,
            keyExchangeConsumerClientAsHex,
            updatedAt);
      }
    } finally {
      cursor.close();
      // Releasing in finally means this instance runs its query once, whether or not mapping
      // succeeds.
      roomSQLiteQuery.release();
    }
    return request;
  }

  public RequestFirstQuery(RequestDaoImpl requestDao, RoomSQLiteQuery roomSQLiteQuery) {
    super();
    this.database = requestDao;
    this.statement = roomSQLiteQuery;
  }
}
