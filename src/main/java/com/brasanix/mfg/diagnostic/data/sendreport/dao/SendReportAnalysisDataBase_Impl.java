package com.brasanix.mfg.diagnostic.data.sendreport.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * `db_send_software_update` version 1: table `db_send_software_update`, in the form Room generates
 * for [SendReportAnalysisDataBase].
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SendReportAnalysisDataBase_Impl extends SendReportAnalysisDataBase {
  private volatile SendReportAnalysisDao _sendReportAnalysisDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `db_send_software_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `currentDate` TEXT NOT NULL, `currentTime` TEXT NOT NULL, `fileVersion` TEXT NOT NULL, `vinNo` TEXT NOT NULL, `scooterVariant` TEXT NOT NULL, `userID` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6638b74c23191633959ec256c66f43f6')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `db_send_software_update`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDbSendSoftwareUpdate = new HashMap<String, TableInfo.Column>(8);
        _columnsDbSendSoftwareUpdate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSendSoftwareUpdate.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSendSoftwareUpdate.put("currentDate", new TableInfo.Column("currentDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSendSoftwareUpdate.put("currentTime", new TableInfo.Column("currentTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSendSoftwareUpdate.put("fileVersion", new TableInfo.Column("fileVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSendSoftwareUpdate.put("vinNo", new TableInfo.Column("vinNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSendSoftwareUpdate.put("scooterVariant", new TableInfo.Column("scooterVariant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbSendSoftwareUpdate.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbSendSoftwareUpdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbSendSoftwareUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbSendSoftwareUpdate = new TableInfo("db_send_software_update", _columnsDbSendSoftwareUpdate, _foreignKeysDbSendSoftwareUpdate, _indicesDbSendSoftwareUpdate);
        final TableInfo _existingDbSendSoftwareUpdate = TableInfo.read(db, "db_send_software_update");
        if (!_infoDbSendSoftwareUpdate.equals(_existingDbSendSoftwareUpdate)) {
          return new RoomOpenHelper.ValidationResult(false, "db_send_software_update(com.brasanix.mfg.diagnostic.data.sendreport.models.RoomDBSoftwareUpdateItems).\n"
                  + " Expected:\n" + _infoDbSendSoftwareUpdate + "\n"
                  + " Found:\n" + _existingDbSendSoftwareUpdate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6638b74c23191633959ec256c66f43f6", "12e8dfcf86859766e6e5be64eb55c00c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "db_send_software_update");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `db_send_software_update`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SendReportAnalysisDao.class, SendReportAnalysisDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SendReportAnalysisDao sendReportAnalysisDetailsDao() {
    if (_sendReportAnalysisDao != null) {
      return _sendReportAnalysisDao;
    } else {
      synchronized(this) {
        if(_sendReportAnalysisDao == null) {
          _sendReportAnalysisDao = new SendReportAnalysisDao_Impl(this);
        }
        return _sendReportAnalysisDao;
      }
    }
  }
}
