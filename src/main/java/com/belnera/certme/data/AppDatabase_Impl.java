/*
 * Implements the app's Room database over five tables: Account, Request, Attribute, terms_approve
 * and AccessToken. createOpenHelper wires a RoomOpenHelper delegate that creates or drops the
 * tables, runs user callbacks, and checks on validation that each table's columns match what the
 * entities expect. The invalidation tracker watches the same five tables. DAO getters build each
 * DAO once, on first use, and share it afterwards. clearAllTables empties all five tables in one
 * transaction, then compacts the file.
 */
package com.belnera.certme.data;

import android.content.Context;

import app.dao.AccessTokenDao;
import app.dao.AccessTokenRoomDao;
import app.dao.AccountDao;
import app.dao.AccountDaoImpl;
import app.dao.AttributeDao;
import app.dao.AttributeDaoImpl;
import app.dao.ClearDataDao;
import app.dao.DatabaseClearDao;
import app.dao.RequestDao;
import app.dao.RequestDaoImpl;
import app.dao.TermsApproveDao;
import app.dao.TermsApproveDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import serial.json.JsonStringListReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * DAO instances start null and are set once by their getters. The fields are volatile so a DAO
   * built on one thread is fully visible to a thread that reads it without taking the lock.
   */
  public volatile AccountDaoImpl _accountDao;

  public volatile RequestDaoImpl _requestDao;

  public volatile AttributeDaoImpl _attributeDao;

  public volatile TermsApproveDaoImpl _termsApproveDao;

  public volatile ClearDataDao _databaseClearDao;

  public volatile AccessTokenRoomDao _accessTokenDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    // These names must match the tables created below, or observers would miss changes. Both maps
    // are empty because the schema has no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Account", "Request", "Attribute", "terms_approve", "AccessToken");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version. Version 1 has no migrations, and
    // getAutoMigrations returns an empty list.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run again on a database that already has the table without
        // failing. The primary key of Account is the address text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`address` TEXT NOT NULL, `pendingEIDIssuanceAtTimestamp` INTEGER NOT NULL, `accountStatus` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        // Of the 13 columns, only createdAt, reason, encryptedAttributesUrl,
        // responseTransactionHash, status, the two provider fields and
        // keyExchangeConsumerClientAsHex accept NULL. onValidateSchema must list the same
        // nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Request` (`id` TEXT NOT NULL, `blockchainId` TEXT NOT NULL, `createdAt` INTEGER, `providerAddress` TEXT NOT NULL, `reason` TEXT, `encryptedAttributesUrl` TEXT, `responseTransactionHash` TEXT, `attributeIdentifiers` TEXT NOT NULL, `status` INTEGER, `providerRegisterNumber` TEXT, `providerCompanyName` TEXT, `keyExchangeConsumerClientAsHex` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attribute` (`identifier` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`identifier`))");
        // terms_approve is the only table with a numeric AUTOINCREMENT key; the other keys are
        // TEXT columns the app supplies.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `terms_approve` (`version` INTEGER NOT NULL, `approved` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccessToken` (`value` TEXT NOT NULL, PRIMARY KEY(`value`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here under row id 42 must equal the first hash given to
        // RoomOpenHelper below. Room compares them on open to detect a schema that differs from
        // this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2072324b3db2c294dd0cbd7a92dea944')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here, only the five entity tables.
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `Request`");
        _db.execSQL("DROP TABLE IF EXISTS `Attribute`");
        _db.execSQL("DROP TABLE IF EXISTS `terms_approve`");
        _db.execSQL("DROP TABLE IF EXISTS `AccessToken`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, SQL type, not-null flag, primary-key position (1 for the key
        // column, 0 otherwise), default value and origin. For example, Account.address is TEXT,
        // NOT NULL and key position 1.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(3);
        _columnsAccount.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, 1));
        _columnsAccount.put("pendingEIDIssuanceAtTimestamp", new TableInfo.Column("pendingEIDIssuanceAtTimestamp", "INTEGER", true, 0, null, 1));
        _columnsAccount.put("accountStatus", new TableInfo.Column("accountStatus", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAccount = new HashSet(0);
        final HashSet _indicesAccount = new HashSet(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "Account");
        // TableInfo equality covers columns, foreign keys and indices. The first table that
        // differs ends validation with its expected and found layouts, and later tables are not
        // checked.
        if (! _infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "Account(com.belnera.certme.data.models.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsRequest = new HashMap<String, TableInfo.Column>(13);
        _columnsRequest.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRequest.put("blockchainId", new TableInfo.Column("blockchainId", "TEXT", true, 0, null, 1));
        // createdAt is nullable (false), matching the CREATE statement, while updatedAt below is
        // NOT NULL.
        _columnsRequest.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsRequest.put("providerAddress", new TableInfo.Column("providerAddress", "TEXT", true, 0, null, 1));
        _columnsRequest.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        _columnsRequest.put("encryptedAttributesUrl", new TableInfo.Column("encryptedAttributesUrl", "TEXT", false, 0, null, 1));
        _columnsRequest.put("responseTransactionHash", new TableInfo.Column("responseTransactionHash", "TEXT", false, 0, null, 1));
        _columnsRequest.put("attributeIdentifiers", new TableInfo.Column("attributeIdentifiers", "TEXT", true, 0, null, 1));
        _columnsRequest.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsRequest.put("providerRegisterNumber", new TableInfo.Column("providerRegisterNumber", "TEXT", false, 0, null, 1));
        _columnsRequest.put("providerCompanyName", new TableInfo.Column("providerCompanyName", "TEXT", false, 0, null, 1));
        _columnsRequest.put("keyExchangeConsumerClientAsHex", new TableInfo.Column("keyExchangeConsumerClientAsHex", "TEXT", false, 0, null, 1));
        _columnsRequest.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRequest = new HashSet(0);
        final HashSet _indicesRequest = new HashSet(0);
        final TableInfo _infoRequest = new TableInfo("Request", _columnsRequest, _foreignKeysRequest, _indicesRequest);
        final TableInfo _existingRequest = TableInfo.read(_db, "Request");
        if (! _infoRequest.equals(_existingRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "Request(com.belnera.certme.data.models.Request).\n"
                  + " Expected:\n" + _infoRequest + "\n"
                  + " Found:\n" + _existingRequest);
        }
        final HashMap<String, TableInfo.Column> _columnsAttribute = new HashMap<String, TableInfo.Column>(2);
        _columnsAttribute.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
        _columnsAttribute.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAttribute = new HashSet(0);
        final HashSet _indicesAttribute = new HashSet(0);
        final TableInfo _infoAttribute = new TableInfo("Attribute", _columnsAttribute, _foreignKeysAttribute, _indicesAttribute);
        final TableInfo _existingAttribute = TableInfo.read(_db, "Attribute");
        if (! _infoAttribute.equals(_existingAttribute)) {
          return new RoomOpenHelper.ValidationResult(false, "Attribute(com.belnera.certme.data.models.Attribute).\n"
                  + " Expected:\n" + _infoAttribute + "\n"
                  + " Found:\n" + _existingAttribute);
        }
        final HashMap<String, TableInfo.Column> _columnsTermsApprove = new HashMap<String, TableInfo.Column>(3);
        _columnsTermsApprove.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsTermsApprove.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0, null, 1));
        // id is the single key column, position 1, matching the AUTOINCREMENT primary key in
        // createAllTables.
        _columnsTermsApprove.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysTermsApprove = new HashSet(0);
        final HashSet _indicesTermsApprove = new HashSet(0);
        final TableInfo _infoTermsApprove = new TableInfo("terms_approve", _columnsTermsApprove, _foreignKeysTermsApprove, _indicesTermsApprove);
        final TableInfo _existingTermsApprove = TableInfo.read(_db, "terms_approve");
        if (! _infoTermsApprove.equals(_existingTermsApprove)) {
          return new RoomOpenHelper.ValidationResult(false, "terms_approve(com.belnera.certme.data.models.TermsApprove).\n"
                  + " Expected:\n" + _infoTermsApprove + "\n"
                  + " Found:\n" + _existingTermsApprove);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessToken = new HashMap<String, TableInfo.Column>(1);
        _columnsAccessToken.put("value", new TableInfo.Column("value", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysAccessToken = new HashSet(0);
        final HashSet _indicesAccessToken = new HashSet(0);
        final TableInfo _infoAccessToken = new TableInfo("AccessToken", _columnsAccessToken, _foreignKeysAccessToken, _indicesAccessToken);
        final TableInfo _existingAccessToken = TableInfo.read(_db, "AccessToken");
        if (! _infoAccessToken.equals(_existingAccessToken)) {
          return new RoomOpenHelper.ValidationResult(false, "AccessToken(com.belnera.certme.data.models.AccessToken).\n"
                  + " Expected:\n" + _infoAccessToken + "\n"
                  + " Found:\n" + _existingAccessToken);
        }
        // Valid is returned only after all five tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2072324b3db2c294dd0cbd7a92dea944", "e547899c560a999d8c5b2fb5cb4bc215");
    final Context _context = config.context;
    // Without a context no SQLite helper can be built, so the configuration fails fast here.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null config.name gives an in-memory database under SupportSQLiteOpenHelper. The callback
    // is the RoomOpenHelper above, which drives creation, opening and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // This throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any delete throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Request`");
      _db.execSQL("DELETE FROM `Attribute`");
      _db.execSQL("DELETE FROM `terms_approve`");
      _db.execSQL("DELETE FROM `AccessToken`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends before the checkpoint and VACUUM. room_master_table is never cleared,
      // so the identity hash survives.
      super.endTransaction();
      // A full WAL checkpoint writes logged changes into the main file first. The returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // RequestDao is the only DAO listed with a type converter, JsonStringListReader. Every other
    // DAO maps to an empty list.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, Collections.emptyList());
    _typeConvertersMap.put(RequestDao.class, Arrays.asList(new Class<?>[]{JsonStringListReader.class}));
    _typeConvertersMap.put(AttributeDao.class, Collections.emptyList());
    _typeConvertersMap.put(TermsApproveDao.class, Collections.emptyList());
    _typeConvertersMap.put(DatabaseClearDao.class, Collections.emptyList());
    _typeConvertersMap.put(AccessTokenDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final AccountDao getAccountDao() {
    // This is double-checked locking. The unlocked read is the fast path once the DAO exists. The
    // second check inside synchronized(this) stops two threads that both saw null from creating
    // two instances.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public final RequestDao getRequestDao() {
    // Same lazy, once-only construction as getAccountDao.
    if (_requestDao != null) {
      return _requestDao;
    } else {
      synchronized(this) {
        if(_requestDao == null) {
          _requestDao = new RequestDaoImpl(this);
        }
        return _requestDao;
      }
    }
  }

  @Override
  public final AttributeDao getAttributeDao() {
    if (_attributeDao != null) {
      return _attributeDao;
    } else {
      synchronized(this) {
        if(_attributeDao == null) {
          _attributeDao = new AttributeDaoImpl(this);
        }
        return _attributeDao;
      }
    }
  }

  @Override
  public final TermsApproveDao getTermsApproveDao() {
    if (_termsApproveDao != null) {
      return _termsApproveDao;
    } else {
      synchronized(this) {
        if(_termsApproveDao == null) {
          _termsApproveDao = new TermsApproveDaoImpl(this);
        }
        return _termsApproveDao;
      }
    }
  }

  /**
   * The field is typed as ClearDataDao but returned through the DatabaseClearDao interface.
   */
  @Override
  public final DatabaseClearDao getDatabaseClearDao() {
    if (_databaseClearDao != null) {
      return _databaseClearDao;
    } else {
      synchronized(this) {
        if(_databaseClearDao == null) {
          _databaseClearDao = new ClearDataDao(this);
        }
        return _databaseClearDao;
      }
    }
  }

  @Override
  public final AccessTokenDao getAccessTokenDao() {
    if (_accessTokenDao != null) {
      return _accessTokenDao;
    } else {
      synchronized(this) {
        if(_accessTokenDao == null) {
          _accessTokenDao = new AccessTokenRoomDao(this);
        }
        return _accessTokenDao;
      }
    }
  }
}
