/*
 * Stores ECU test report rows in the SQLite table ecu_test_report through a Room database and
 * works on them grouped by testName. addEcuTestReport inserts or replaces one EcuTestReport.
 * deleteSignalDetails removes all rows that carry a given testName, and getEcuTestReports returns
 * those same rows as a list. The insert adapter and the delete statement are built once in the
 * constructor and reused, while the select is prepared on each call. Each public method asserts it
 * is not called inside a suspending transaction and runs its one statement in its own transaction,
 * committed only when the work finishes without an exception.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class EcuReportsDao_Impl implements EcuReportsDao {
  // Database that supplies every transaction and statement in this class.
  private final RoomDatabase __db;

  // Compiled insert for EcuTestReport; bind fills twelve placeholders in the order of the column
  // list.
  private final EntityInsertionAdapter<EcuTestReport> __insertionAdapterOfEcuTestReport;

  // Reusable delete filtered by testName; its one placeholder is bound again on every call before
  // it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSignalDetails;

  public EcuReportsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcuTestReport = new EntityInsertionAdapter<EcuTestReport>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row that has the same key. An id of 0
        // is sent as NULL, so SQLite assigns the key.
        return "INSERT OR REPLACE INTO `ecu_test_report` (`id`,`testName`,`commandDescription`,`commandSequence`,`commandName`,`templateNumber`,`udsRequestType`,`routine`,`executeStatus`,`returnControl`,`resultStatus`,`refreshStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcuTestReport value) {
        // id is bound unconditionally; with nullif in the SQL, 0 makes SQLite choose the key,
        // while a nonzero id replaces the row that has that key.
        stmt.bindLong(1, value.getId());
        // Text columns are bound as SQL NULL when missing so that bindString never receives null.
        if (value.getTestName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTestName());
        }
        if (value.getCommandDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCommandDescription());
        }
        // commandSequence is a nullable integer, so it is checked for null and bound with bindLong
        // rather than bindString.
        if (value.getCommandSequence() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCommandSequence());
        }
        if (value.getCommandName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommandName());
        }
        // templateNumber is bound directly as a number with no null check; id is the only other
        // column bound that way.
        stmt.bindLong(6, value.getTemplateNumber());
        if (value.getUdsRequestType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUdsRequestType());
        }
        if (value.getRoutine() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoutine());
        }
        if (value.getExecuteStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExecuteStatus());
        }
        if (value.getReturnControl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReturnControl());
        }
        if (value.getResultStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResultStatus());
        }
        if (value.getRefreshStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRefreshStatus());
        }
      }
    };
    this.__preparedStmtOfDeleteSignalDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ecu_test_report WHERE testName= ?";
        return _query;
      }
    };
  }

  // One insert per transaction; an exception skips setTransactionSuccessful, so endTransaction
  // rolls the insert back.
  @Override
  public void addEcuTestReport(final EcuTestReport ecuTestReport) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEcuTestReport.insert(ecuTestReport);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose testName equals the argument, for example all command rows saved under
  // one test.
  @Override
  public void deleteSignalDetails(final String testName) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSignalDetails.acquire();
    int _argIndex = 1;
    // A null testName binds NULL, and because testName = NULL is never true in SQL, no row is
    // deleted in that case.
    if (testName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, testName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSignalDetails.release(_stmt);
    }
  }

  // Returns all rows for testName in cursor order, which SQLite decides because there is no ORDER
  // BY; an unmatched or null name gives an empty list, not null.
  @Override
  public List<EcuTestReport> getEcuTestReports(final String testName) {
    final String _sql = "select * from ecu_test_report WHERE testName= ?";
    // One bind argument for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (testName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, testName);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // select * does not fix the column order, so each index is looked up by name; a missing
        // column throws before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTestName = CursorUtil.getColumnIndexOrThrow(_cursor, "testName");
        final int _cursorIndexOfCommandDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "commandDescription");
        final int _cursorIndexOfCommandSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "commandSequence");
        final int _cursorIndexOfCommandName = CursorUtil.getColumnIndexOrThrow(_cursor, "commandName");
        final int _cursorIndexOfTemplateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "templateNumber");
        final int _cursorIndexOfUdsRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "udsRequestType");
        final int _cursorIndexOfRoutine = CursorUtil.getColumnIndexOrThrow(_cursor, "routine");
        final int _cursorIndexOfExecuteStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "executeStatus");
        final int _cursorIndexOfReturnControl = CursorUtil.getColumnIndexOrThrow(_cursor, "returnControl");
        final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStatus");
        final int _cursorIndexOfRefreshStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshStatus");
        // getCount sizes the list up front to the number of matching rows.
        final List<EcuTestReport> _result = new ArrayList<EcuTestReport>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final EcuTestReport _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpTestName;
          if (_cursor.isNull(_cursorIndexOfTestName)) {
            _tmpTestName = null;
          } else {
            _tmpTestName = _cursor.getString(_cursorIndexOfTestName);
          }
          final String _tmpCommandDescription;
          if (_cursor.isNull(_cursorIndexOfCommandDescription)) {
            _tmpCommandDescription = null;
          } else {
            _tmpCommandDescription = _cursor.getString(_cursorIndexOfCommandDescription);
          }
          // Kept as Integer so a NULL commandSequence stays null instead of becoming a number.
          final Integer _tmpCommandSequence;
          if (_cursor.isNull(_cursorIndexOfCommandSequence)) {
            _tmpCommandSequence = null;
          } else {
            _tmpCommandSequence = _cursor.getInt(_cursorIndexOfCommandSequence);
          }
          final String _tmpCommandName;
          if (_cursor.isNull(_cursorIndexOfCommandName)) {
            _tmpCommandName = null;
          } else {
            _tmpCommandName = _cursor.getString(_cursorIndexOfCommandName);
          }
          final int _tmpTemplateNumber;
          _tmpTemplateNumber = _cursor.getInt(_cursorIndexOfTemplateNumber);
          final String _tmpUdsRequestType;
          if (_cursor.isNull(_cursorIndexOfUdsRequestType)) {
            _tmpUdsRequestType = null;
          } else {
            _tmpUdsRequestType = _cursor.getString(_cursorIndexOfUdsRequestType);
          }
          final String _tmpRoutine;
          if (_cursor.isNull(_cursorIndexOfRoutine)) {
            _tmpRoutine = null;
          } else {
            _tmpRoutine = _cursor.getString(_cursorIndexOfRoutine);
          }
          final String _tmpExecuteStatus;
          if (_cursor.isNull(_cursorIndexOfExecuteStatus)) {
            _tmpExecuteStatus = null;
          } else {
            _tmpExecuteStatus = _cursor.getString(_cursorIndexOfExecuteStatus);
          }
          final String _tmpReturnControl;
          if (_cursor.isNull(_cursorIndexOfReturnControl)) {
            _tmpReturnControl = null;
          } else {
            _tmpReturnControl = _cursor.getString(_cursorIndexOfReturnControl);
          }
          final String _tmpResultStatus;
          if (_cursor.isNull(_cursorIndexOfResultStatus)) {
            _tmpResultStatus = null;
          } else {
            _tmpResultStatus = _cursor.getString(_cursorIndexOfResultStatus);
          }
          final String _tmpRefreshStatus;
          if (_cursor.isNull(_cursorIndexOfRefreshStatus)) {
            _tmpRefreshStatus = null;
          } else {
            _tmpRefreshStatus = _cursor.getString(_cursorIndexOfRefreshStatus);
          }
          // Constructor arguments follow the same twelve-column order as the insert.
          _item = new EcuTestReport(_tmpId,_tmpTestName,_tmpCommandDescription,_tmpCommandSequence,_tmpCommandName,_tmpTemplateNumber,_tmpUdsRequestType,_tmpRoutine,_tmpExecuteStatus,_tmpReturnControl,_tmpResultStatus,_tmpRefreshStatus);
          _result.add(_item);
        }
        // Committed only after all rows are mapped; the cursor is closed and the query released
        // before the outer endTransaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because every column maps to int, Integer or String without conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
