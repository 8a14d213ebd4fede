package com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest;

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
 * `db_ecu` version 1: table `ecu_test_report`, in the form Room generates for [EcuReportsDatabase].
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EcuReportsDatabase_Impl extends EcuReportsDatabase {
  private volatile EcuReportsDao _ecuReportsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_test_report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `testName` TEXT NOT NULL, `commandDescription` TEXT, `commandSequence` INTEGER, `commandName` TEXT NOT NULL, `templateNumber` INTEGER NOT NULL, `udsRequestType` TEXT, `routine` TEXT, `executeStatus` TEXT, `returnControl` TEXT, `resultStatus` TEXT, `refreshStatus` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '416818ec0831ab1283e02eb5511596f8')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ecu_test_report`");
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
        final HashMap<String, TableInfo.Column> _columnsEcuTestReport = new HashMap<String, TableInfo.Column>(12);
        _columnsEcuTestReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("testName", new TableInfo.Column("testName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("commandDescription", new TableInfo.Column("commandDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("commandSequence", new TableInfo.Column("commandSequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("commandName", new TableInfo.Column("commandName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("templateNumber", new TableInfo.Column("templateNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("udsRequestType", new TableInfo.Column("udsRequestType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("routine", new TableInfo.Column("routine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("executeStatus", new TableInfo.Column("executeStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("returnControl", new TableInfo.Column("returnControl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("resultStatus", new TableInfo.Column("resultStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcuTestReport.put("refreshStatus", new TableInfo.Column("refreshStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcuTestReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcuTestReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcuTestReport = new TableInfo("ecu_test_report", _columnsEcuTestReport, _foreignKeysEcuTestReport, _indicesEcuTestReport);
        final TableInfo _existingEcuTestReport = TableInfo.read(db, "ecu_test_report");
        if (!_infoEcuTestReport.equals(_existingEcuTestReport)) {
          return new RoomOpenHelper.ValidationResult(false, "ecu_test_report(com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest.EcuTestReport).\n"
                  + " Expected:\n" + _infoEcuTestReport + "\n"
                  + " Found:\n" + _existingEcuTestReport);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "416818ec0831ab1283e02eb5511596f8", "77bcd8a5a44ec05e01871a27aa34d178");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ecu_test_report");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ecu_test_report`");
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
    _typeConvertersMap.put(EcuReportsDao.class, EcuReportsDao_Impl.getRequiredConverters());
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
  public EcuReportsDao ecuTestReport() {
    if (_ecuReportsDao != null) {
      return _ecuReportsDao;
    } else {
      synchronized(this) {
        if(_ecuReportsDao == null) {
          _ecuReportsDao = new EcuReportsDao_Impl(this);
        }
        return _ecuReportsDao;
      }
    }
  }
}
