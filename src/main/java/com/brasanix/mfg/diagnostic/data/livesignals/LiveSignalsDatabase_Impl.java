package com.brasanix.mfg.diagnostic.data.livesignals;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * `db_live_signals` version 4: tables `live_signals` and `signals_time_list`, in the form Room
 * generates for [LiveSignalsDatabase].
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveSignalsDatabase_Impl extends LiveSignalsDatabase {
  private volatile LiveSignalsDao _liveSignalsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `live_signals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vin` TEXT NOT NULL, `signalName` TEXT NOT NULL, `min` TEXT NOT NULL, `max` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `signals_time_list` (`time` TEXT NOT NULL, `vin` TEXT NOT NULL, `value` TEXT NOT NULL, `signalName` TEXT NOT NULL, PRIMARY KEY(`vin`, `signalName`, `time`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_signals_time_list_time` ON `signals_time_list` (`time`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1f0a4e8a3b54e7d9a2f6c0d8e1b7a44')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `live_signals`");
        db.execSQL("DROP TABLE IF EXISTS `signals_time_list`");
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
        final HashMap<String, TableInfo.Column> _columnsLiveSignals = new HashMap<String, TableInfo.Column>(5);
        _columnsLiveSignals.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveSignals.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveSignals.put("signalName", new TableInfo.Column("signalName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveSignals.put("min", new TableInfo.Column("min", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveSignals.put("max", new TableInfo.Column("max", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveSignals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveSignals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveSignals = new TableInfo("live_signals", _columnsLiveSignals, _foreignKeysLiveSignals, _indicesLiveSignals);
        final TableInfo _existingLiveSignals = TableInfo.read(db, "live_signals");
        if (!_infoLiveSignals.equals(_existingLiveSignals)) {
          return new RoomOpenHelper.ValidationResult(false, "live_signals(com.brasanix.mfg.diagnostic.data.livesignals.SignalDetails).\n"
                  + " Expected:\n" + _infoLiveSignals + "\n"
                  + " Found:\n" + _existingLiveSignals);
        }
        final HashMap<String, TableInfo.Column> _columnsSignalsTimeList = new HashMap<String, TableInfo.Column>(4);
        _columnsSignalsTimeList.put("time", new TableInfo.Column("time", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalsTimeList.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalsTimeList.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalsTimeList.put("signalName", new TableInfo.Column("signalName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignalsTimeList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignalsTimeList = new HashSet<TableInfo.Index>(1);
        _indicesSignalsTimeList.add(new TableInfo.Index("index_signals_time_list_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
        final TableInfo _infoSignalsTimeList = new TableInfo("signals_time_list", _columnsSignalsTimeList, _foreignKeysSignalsTimeList, _indicesSignalsTimeList);
        final TableInfo _existingSignalsTimeList = TableInfo.read(db, "signals_time_list");
        if (!_infoSignalsTimeList.equals(_existingSignalsTimeList)) {
          return new RoomOpenHelper.ValidationResult(false, "signals_time_list(com.brasanix.mfg.diagnostic.data.livesignals.SignalTimeValue).\n"
                  + " Expected:\n" + _infoSignalsTimeList + "\n"
                  + " Found:\n" + _existingSignalsTimeList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1f0a4e8a3b54e7d9a2f6c0d8e1b7a44", "5b9e3d1c7f2a4e6b8d0c2e4f6a8b0c1d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "live_signals","signals_time_list");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `live_signals`");
      _db.execSQL("DELETE FROM `signals_time_list`");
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
    _typeConvertersMap.put(LiveSignalsDao.class, LiveSignalsDao_Impl.getRequiredConverters());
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
  public LiveSignalsDao signalDetailsDao() {
    if (_liveSignalsDao != null) {
      return _liveSignalsDao;
    } else {
      synchronized(this) {
        if(_liveSignalsDao == null) {
          _liveSignalsDao = new LiveSignalsDao_Impl(this);
        }
        return _liveSignalsDao;
      }
    }
  }
}
