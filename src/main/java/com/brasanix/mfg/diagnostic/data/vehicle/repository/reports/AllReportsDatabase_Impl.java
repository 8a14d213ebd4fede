package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports;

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
 * `all_reports.db` version 1: tables `uds_requests_reports` and `software_update_reports`, in the
 * form Room generates for [AllReportsDatabase].
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AllReportsDatabase_Impl extends AllReportsDatabase {
  private volatile AllReportsDao _allReportsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `uds_requests_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` TEXT NOT NULL, `vinNo` TEXT NOT NULL, `userName` TEXT NOT NULL, `userId` TEXT NOT NULL, `udsAction` TEXT NOT NULL, `udsCommand` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `software_update_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` TEXT NOT NULL, `vinNo` TEXT NOT NULL, `userName` TEXT NOT NULL, `userId` TEXT NOT NULL, `ecuFlashed` TEXT NOT NULL, `vehicleVariant` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '849758db9c91ff3155776bc4e58216c0')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `uds_requests_reports`");
        db.execSQL("DROP TABLE IF EXISTS `software_update_reports`");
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
        final HashMap<String, TableInfo.Column> _columnsUdsRequestsReports = new HashMap<String, TableInfo.Column>(7);
        _columnsUdsRequestsReports.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUdsRequestsReports.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUdsRequestsReports.put("vinNo", new TableInfo.Column("vinNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUdsRequestsReports.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUdsRequestsReports.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUdsRequestsReports.put("udsAction", new TableInfo.Column("udsAction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUdsRequestsReports.put("udsCommand", new TableInfo.Column("udsCommand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUdsRequestsReports = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUdsRequestsReports = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUdsRequestsReports = new TableInfo("uds_requests_reports", _columnsUdsRequestsReports, _foreignKeysUdsRequestsReports, _indicesUdsRequestsReports);
        final TableInfo _existingUdsRequestsReports = TableInfo.read(db, "uds_requests_reports");
        if (!_infoUdsRequestsReports.equals(_existingUdsRequestsReports)) {
          return new RoomOpenHelper.ValidationResult(false, "uds_requests_reports(com.brasanix.mfg.diagnostic.data.vehicle.repository.reports.UdsRequestReport).\n"
                  + " Expected:\n" + _infoUdsRequestsReports + "\n"
                  + " Found:\n" + _existingUdsRequestsReports);
        }
        final HashMap<String, TableInfo.Column> _columnsSoftwareUpdateReports = new HashMap<String, TableInfo.Column>(7);
        _columnsSoftwareUpdateReports.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoftwareUpdateReports.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoftwareUpdateReports.put("vinNo", new TableInfo.Column("vinNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoftwareUpdateReports.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoftwareUpdateReports.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoftwareUpdateReports.put("ecuFlashed", new TableInfo.Column("ecuFlashed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoftwareUpdateReports.put("vehicleVariant", new TableInfo.Column("vehicleVariant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSoftwareUpdateReports = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSoftwareUpdateReports = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSoftwareUpdateReports = new TableInfo("software_update_reports", _columnsSoftwareUpdateReports, _foreignKeysSoftwareUpdateReports, _indicesSoftwareUpdateReports);
        final TableInfo _existingSoftwareUpdateReports = TableInfo.read(db, "software_update_reports");
        if (!_infoSoftwareUpdateReports.equals(_existingSoftwareUpdateReports)) {
          return new RoomOpenHelper.ValidationResult(false, "software_update_reports(com.brasanix.mfg.diagnostic.data.vehicle.repository.reports.SoftwareUpdateReport).\n"
                  + " Expected:\n" + _infoSoftwareUpdateReports + "\n"
                  + " Found:\n" + _existingSoftwareUpdateReports);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "849758db9c91ff3155776bc4e58216c0", "7951e433528d9f8435905fb637320331");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "uds_requests_reports","software_update_reports");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `uds_requests_reports`");
      _db.execSQL("DELETE FROM `software_update_reports`");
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
    _typeConvertersMap.put(AllReportsDao.class, AllReportsDao_Impl.getRequiredConverters());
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
  public AllReportsDao udsRequestsDao() {
    if (_allReportsDao != null) {
      return _allReportsDao;
    } else {
      synchronized(this) {
        if(_allReportsDao == null) {
          _allReportsDao = new AllReportsDao_Impl(this);
        }
        return _allReportsDao;
      }
    }
  }
}
