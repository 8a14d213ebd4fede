package com.brasanix.mfg.diagnostic.data.vehicle.repository.reports;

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
 * DAO for `uds_requests_reports` and `software_update_reports`, in the form Room generates for
 * [AllReportsDao].
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AllReportsDao_Impl implements AllReportsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UdsRequestReport> __insertionAdapterOfUdsRequestReport;

  private final EntityInsertionAdapter<SoftwareUpdateReport> __insertionAdapterOfSoftwareUpdateReport;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUdsRequestData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSoftwareUpdateData;

  public AllReportsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUdsRequestReport = new EntityInsertionAdapter<UdsRequestReport>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `uds_requests_reports` (`id`,`dateTime`,`vinNo`,`userName`,`userId`,`udsAction`,`udsCommand`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UdsRequestReport value) {
        stmt.bindLong(1, value.getId());
        if (value.getDateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateTime());
        }
        if (value.getVinNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVinNo());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getUdsAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUdsAction());
        }
        if (value.getUdsCommand() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUdsCommand());
        }
      }
    };
    this.__insertionAdapterOfSoftwareUpdateReport = new EntityInsertionAdapter<SoftwareUpdateReport>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `software_update_reports` (`id`,`dateTime`,`vinNo`,`userName`,`userId`,`ecuFlashed`,`vehicleVariant`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SoftwareUpdateReport value) {
        stmt.bindLong(1, value.getId());
        if (value.getDateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateTime());
        }
        if (value.getVinNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVinNo());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getEcuFlashed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEcuFlashed());
        }
        if (value.getVehicleVariant() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicleVariant());
        }
      }
    };
    this.__preparedStmtOfDeleteUdsRequestData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM uds_requests_reports";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSoftwareUpdateData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM software_update_reports";
        return _query;
      }
    };
  }

  @Override
  public void addUdsRequestReport(final UdsRequestReport udsRequestReport) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUdsRequestReport.insert(udsRequestReport);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addSoftwareUpdateReport(final SoftwareUpdateReport softwareUpdateReport) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSoftwareUpdateReport.insert(softwareUpdateReport);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UdsRequestReport> getUdsRequestList() {
    final String _sql = "SELECT * FROM uds_requests_reports ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfVinNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNo");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUdsAction = CursorUtil.getColumnIndexOrThrow(_cursor, "udsAction");
      final int _cursorIndexOfUdsCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "udsCommand");
      final List<UdsRequestReport> _result = new ArrayList<UdsRequestReport>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UdsRequestReport _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final String _tmpVinNo;
        if (_cursor.isNull(_cursorIndexOfVinNo)) {
          _tmpVinNo = null;
        } else {
          _tmpVinNo = _cursor.getString(_cursorIndexOfVinNo);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpUdsAction;
        if (_cursor.isNull(_cursorIndexOfUdsAction)) {
          _tmpUdsAction = null;
        } else {
          _tmpUdsAction = _cursor.getString(_cursorIndexOfUdsAction);
        }
        final String _tmpUdsCommand;
        if (_cursor.isNull(_cursorIndexOfUdsCommand)) {
          _tmpUdsCommand = null;
        } else {
          _tmpUdsCommand = _cursor.getString(_cursorIndexOfUdsCommand);
        }
        _item = new UdsRequestReport(_tmpId,_tmpDateTime,_tmpVinNo,_tmpUserName,_tmpUserId,_tmpUdsAction,_tmpUdsCommand);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SoftwareUpdateReport> getSoftwareUpdateReportList() {
    final String _sql = "SELECT * FROM software_update_reports ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfVinNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNo");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEcuFlashed = CursorUtil.getColumnIndexOrThrow(_cursor, "ecuFlashed");
      final int _cursorIndexOfVehicleVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleVariant");
      final List<SoftwareUpdateReport> _result = new ArrayList<SoftwareUpdateReport>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SoftwareUpdateReport _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final String _tmpVinNo;
        if (_cursor.isNull(_cursorIndexOfVinNo)) {
          _tmpVinNo = null;
        } else {
          _tmpVinNo = _cursor.getString(_cursorIndexOfVinNo);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpEcuFlashed;
        if (_cursor.isNull(_cursorIndexOfEcuFlashed)) {
          _tmpEcuFlashed = null;
        } else {
          _tmpEcuFlashed = _cursor.getString(_cursorIndexOfEcuFlashed);
        }
        final String _tmpVehicleVariant;
        if (_cursor.isNull(_cursorIndexOfVehicleVariant)) {
          _tmpVehicleVariant = null;
        } else {
          _tmpVehicleVariant = _cursor.getString(_cursorIndexOfVehicleVariant);
        }
        _item = new SoftwareUpdateReport(_tmpId,_tmpDateTime,_tmpVinNo,_tmpUserName,_tmpUserId,_tmpEcuFlashed,_tmpVehicleVariant);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteUdsRequestData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUdsRequestData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUdsRequestData.release(_stmt);
    }
  }

  @Override
  public void deleteSoftwareUpdateData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSoftwareUpdateData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSoftwareUpdateData.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
