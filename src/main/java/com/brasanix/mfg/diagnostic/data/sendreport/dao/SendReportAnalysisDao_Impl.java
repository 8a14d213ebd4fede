/*
 * Writes, clears and reads rows of the SQLite table db_send_software_update through a Room
 * database, mapping each row to a RoomDBSoftwareUpdateItems with eight columns. The constructor
 * builds one insertion adapter and one shared delete statement, and later calls reuse both; the
 * read method prepares its query on each call. Each public method asserts the caller is not inside
 * a suspending transaction. It then wraps its single statement in its own transaction, which is
 * committed only if the statement finishes without throwing.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasanix.mfg.diagnostic.data.sendreport.models.RoomDBSoftwareUpdateItems;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SendReportAnalysisDao_Impl implements SendReportAnalysisDao {
  // Database that supplies every transaction and statement below; all three DAO methods go through
  // it.
  private final RoomDatabase __db;

  // Compiled insert for RoomDBSoftwareUpdateItems; bind fills its eight placeholders in the order
  // of the column list.
  private final EntityInsertionAdapter<RoomDBSoftwareUpdateItems> __insertionAdapterOfRoomDBSoftwareUpdateItems;

  // Single reusable DELETE statement; each acquire must be paired with a release so the compiled
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAnalysisReport;

  public SendReportAnalysisDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomDBSoftwareUpdateItems = new EntityInsertionAdapter<RoomDBSoftwareUpdateItems>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a constraint, such as a duplicate id, replace the
        // existing row. nullif turns an id of 0 into NULL, so SQLite picks a new key instead of
        // storing key 0.
        return "INSERT OR REPLACE INTO `db_send_software_update` (`id`,`fileName`,`currentDate`,`currentTime`,`fileVersion`,`vinNo`,`scooterVariant`,`userID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomDBSoftwareUpdateItems value) {
        // The id is always bound as a number; with nullif in the query, an item built with id 0
        // gets a new key from SQLite, while id 5 replaces the row with key 5 if there is one.
        stmt.bindLong(1, value.getId());
        // Each nullable text field is bound as SQL NULL when absent, so bindString never receives
        // null; positions 2 to 8 follow the column list in createQuery.
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getCurrentDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrentDate());
        }
        if (value.getCurrentTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrentTime());
        }
        if (value.getFileVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileVersion());
        }
        if (value.getVinNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVinNo());
        }
        if (value.getScooterVariant() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getScooterVariant());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserID());
        }
      }
    };
    this.__preparedStmtOfDeleteAnalysisReport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM db_send_software_update";
        return _query;
      }
    };
  }

  // Inserts or replaces one item inside its own transaction; if insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void addAnalysisReport(final RoomDBSoftwareUpdateItems analysisReportItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomDBSoftwareUpdateItems.insert(analysisReportItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of the table, leaving it empty for the next addAnalysisReport.
  @Override
  public void deleteAnalysisReport() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in the finally block after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnalysisReport.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAnalysisReport.release(_stmt);
    }
  }

  // Returns the row the cursor yields first, or null when the table is empty; with no ORDER BY,
  // SQLite decides which of several rows that is.
  @Override
  public RoomDBSoftwareUpdateItems getSoftwareUpdateDataFromRoomDB() {
    final String _sql = "select id, fileName, currentDate, currentTime, fileVersion, vinNo, scooterVariant, userID from db_send_software_update";
    // Zero bind arguments, as the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final RoomDBSoftwareUpdateItems _result;
        if(_cursor.moveToFirst()) {
          final int _tmpId;
          // Columns are read by position, so indexes 0 to 7 must keep matching the order of the
          // select list above.
          _tmpId = _cursor.getInt(0);
          final String _tmpFileName;
          if (_cursor.isNull(1)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _cursor.getString(1);
          }
          final String _tmpCurrentDate;
          if (_cursor.isNull(2)) {
            _tmpCurrentDate = null;
          } else {
            _tmpCurrentDate = _cursor.getString(2);
          }
          final String _tmpCurrentTime;
          if (_cursor.isNull(3)) {
            _tmpCurrentTime = null;
          } else {
            _tmpCurrentTime = _cursor.getString(3);
          }
          final String _tmpFileVersion;
          if (_cursor.isNull(4)) {
            _tmpFileVersion = null;
          } else {
            _tmpFileVersion = _cursor.getString(4);
          }
          final String _tmpVinNo;
          if (_cursor.isNull(5)) {
            _tmpVinNo = null;
          } else {
            _tmpVinNo = _cursor.getString(5);
          }
          final String _tmpScooterVariant;
          if (_cursor.isNull(6)) {
            _tmpScooterVariant = null;
          } else {
            _tmpScooterVariant = _cursor.getString(6);
          }
          final String _tmpUserID;
          if (_cursor.isNull(7)) {
            _tmpUserID = null;
          } else {
            _tmpUserID = _cursor.getString(7);
          }
          _result = new RoomDBSoftwareUpdateItems(_tmpId,_tmpFileName,_tmpCurrentDate,_tmpCurrentTime,_tmpFileVersion,_tmpVinNo,_tmpScooterVariant,_tmpUserID);
        } else {
          _result = null;
        }
        // The read still runs in a transaction, committed here once the row is mapped or found
        // missing.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
