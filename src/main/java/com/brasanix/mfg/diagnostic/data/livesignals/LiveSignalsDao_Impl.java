package com.brasanix.mfg.diagnostic.data.livesignals;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for `signals_time_list` and `live_signals`, in the form Room generates for [LiveSignalsDao].
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveSignalsDao_Impl implements LiveSignalsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SignalTimeValue> __insertionAdapterOfSignalTimeValue;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSignalDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimeAndValueList;

  public LiveSignalsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignalTimeValue = new EntityInsertionAdapter<SignalTimeValue>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `signals_time_list` (`time`,`vin`,`value`,`signalName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalTimeValue value) {
        if (value.getTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTime());
        }
        if (value.getVin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVin());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getSignalName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSignalName());
        }
      }
    };
    this.__preparedStmtOfDeleteSignalDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM live_signals";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTimeAndValueList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signals_Time_list";
        return _query;
      }
    };
  }

  @Override
  public void addTimeValueList(final List<SignalTimeValue> timeValueList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalTimeValue.insert(timeValueList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSignalDetails() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSignalDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSignalDetails.release(_stmt);
    }
  }

  @Override
  public void deleteTimeAndValueList() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimeAndValueList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTimeAndValueList.release(_stmt);
    }
  }

  @Override
  public List<SignalWiseMinMaxValue> getMinMaxValueFromTimeValueList() {
    final String _sql = "select signalName,  MIN( CAST(value AS REAL)) AS minValue ,MAX( CAST(value AS REAL)) AS maxValue from signals_time_list group by  signalName limit 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSignalName = 0;
      final int _cursorIndexOfMinValue = 1;
      final int _cursorIndexOfMaxValue = 2;
      final List<SignalWiseMinMaxValue> _result = new ArrayList<SignalWiseMinMaxValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalWiseMinMaxValue _item;
        final String _tmpSignalName;
        if (_cursor.isNull(_cursorIndexOfSignalName)) {
          _tmpSignalName = null;
        } else {
          _tmpSignalName = _cursor.getString(_cursorIndexOfSignalName);
        }
        final String _tmpMaxValue;
        if (_cursor.isNull(_cursorIndexOfMaxValue)) {
          _tmpMaxValue = null;
        } else {
          _tmpMaxValue = _cursor.getString(_cursorIndexOfMaxValue);
        }
        final String _tmpMinValue;
        if (_cursor.isNull(_cursorIndexOfMinValue)) {
          _tmpMinValue = null;
        } else {
          _tmpMinValue = _cursor.getString(_cursorIndexOfMinValue);
        }
        _item = new SignalWiseMinMaxValue(_tmpSignalName,_tmpMaxValue,_tmpMinValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SignalTimeValue> getTimeAndValueList(final String vin) {
    final String _sql = "select * from signals_Time_list where vin = ? and time =0 order by vin limit 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSignalName = CursorUtil.getColumnIndexOrThrow(_cursor, "signalName");
      final List<SignalTimeValue> _result = new ArrayList<SignalTimeValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalTimeValue _item;
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpSignalName;
        if (_cursor.isNull(_cursorIndexOfSignalName)) {
          _tmpSignalName = null;
        } else {
          _tmpSignalName = _cursor.getString(_cursorIndexOfSignalName);
        }
        _item = new SignalTimeValue(_tmpTime,_tmpVin,_tmpValue,_tmpSignalName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
