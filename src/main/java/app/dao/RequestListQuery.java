/*
 * Maps every row of a request query to a Request and returns them as a list, in cursor order and
 * empty when nothing matches. Column indexes are resolved by name once, before the loop. Each row
 * is then decoded the same way as a single row: nullable text columns, blockchainId parsed from
 * text into a BigInteger, and epoch-millisecond timestamps. The attribute identifiers go through
 * the owning DAO's converter and the status code through RequestStatusConverter. The cursor is
 * closed and the query released when the loop ends or throws.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequestListQuery implements Callable {
  public final RoomSQLiteQuery statement;

  public final RequestDaoImpl database;

  @Override
  public final Object call() {
    RequestDaoImpl requestDao = this.database;
    RoomDatabase roomDatabase = requestDao.database;
    RoomSQLiteQuery roomSQLiteQuery = this.statement;
    Cursor cursor = roomDatabase.query(roomSQLiteQuery);
    ArrayList requestList;
    try {
      // Looked up once by name, outside the loop, so every row reuses the same indexes. A column
      // missing from the result throws before any row is mapped.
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
      // The capacity matches the row count, so the list never has to grow while rows are added.
      requestList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        // Reset on every row so that a NULL key-exchange column never keeps the previous row's
        // value.
        String keyExchangeConsumerClientAsHex = null;
        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
        String bigIntAsString = cursor.isNull(blockchainIdIndex) ? null : cursor.getString(blockchainIdIndex);
        // Parses the stored text as a base-10 integer of any size. For example,
        // "98765432109876543210" is accepted although it is larger than any long.
        BigInteger blockchainId = new BigInteger(bigIntAsString);
        // Converts stored epoch milliseconds straight into a Date. For example, 86400000 is one
        // day past the epoch.
        Date createdAt = new Date(cursor.getLong(createdAtIndex));
        String providerAddress = cursor.isNull(providerAddressIndex) ? null : cursor.getString(providerAddressIndex);
        String reason = cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex);
        String encryptedAttributesUrl = cursor.isNull(encryptedAttributesUrlIndex) ? null : cursor.getString(encryptedAttributesUrlIndex);
        String responseTransactionHash = cursor.isNull(responseTransactionHashIndex) ? null : cursor.getString(responseTransactionHashIndex);
        String attributeIdentifiersJson = cursor.isNull(attributeIdentifiersIndex) ? null : cursor.getString(attributeIdentifiersIndex);
        // The converter, reached through RequestDaoImpl's static accessor, turns the serialized
        // column back into a List of identifier strings.
        List<String> attributeIdentifiers = RequestDaoImpl.getAttributeConverter(requestDao).parseStringList(attributeIdentifiersJson);
        Integer statusValue = cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex));
        int statusCode = statusValue;
        // The integer status code becomes a RequestStatus via the converter.
        RequestStatus requestStatus = RequestStatusConverter.toRequestStatus(statusCode);
        String providerRegisterNumber = cursor.isNull(providerRegisterNumberIndex) ? null : cursor.getString(providerRegisterNumberIndex);
        String providerCompanyName = cursor.isNull(providerCompanyNameIndex) ? null : cursor.getString(providerCompanyNameIndex);
        if (!cursor.isNull(keyExchangeIndex)) {
          keyExchangeConsumerClientAsHex = cursor.getString(keyExchangeIndex);
        }
        // Like createdAt, updatedAt is read as epoch milliseconds.
        Date updatedAt = new Date(cursor.getLong(updatedAtIndex));
        requestList.add(new Request(
            id,
            blockchainId,
            createdAt,
            providerAddress,
            reason,
            encryptedAttributesUrl,
            responseTransactionHash,
            attributeIdentifiers,
            requestStatus,
            providerRegisterNumber,
            providerCompanyName,
            keyExchangeConsumerClientAsHex,
            updatedAt));
      }
    } finally {
      cursor.close();
      // Releasing the query means this instance runs once; the close and release happen even if a
      // row fails to map.
      roomSQLiteQuery.release();
    }
    return requestList;
  }

  public RequestListQuery(RequestDaoImpl requestDao, RoomSQLiteQuery roomSQLiteQuery) {
    super();
    this.database = requestDao;
    this.statement = roomSQLiteQuery;
  }
}
