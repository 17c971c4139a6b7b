/*
 * Stores PositionType rows, each a numeric localId and a name, in ProofPositionTypeTable.
 * insertAll is a suspend call that writes a whole list in one transaction, and deleteAll is a
 * blocking call that runs on the caller's thread. getAll returns a Flow that runs its query on
 * collection and runs it again, emitting a fresh list, whenever the table changes. The insert
 * adapter and the delete statement are built once in the constructor and reused.
 */
package ai.beans.isp.routesdb;

import ai.beans.isp.fragment.stopConfirmation.PositionType;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ProofPositionTypeDao_Impl implements ProofPositionTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PositionType> __insertionAdapterOfPositionType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProofPositionTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPositionType = new EntityInsertionAdapter<PositionType>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns a bound localId of 0 into NULL and passes any other value through; for
        // example 0 becomes NULL and 7 stays 7. With OR REPLACE, a row that conflicts on a
        // uniqueness constraint is deleted before the insert, so a repeated key overwrites instead
        // of failing.
        return "INSERT OR REPLACE INTO `ProofPositionTypeTable` (`localId`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull PositionType value) {
        // localId is a primitive long and is bound without a null check, unlike name.
        stmt.bindLong(1, value.getLocalId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ProofPositionTypeTable";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<PositionType> positionType,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(list) binds and runs the shared statement once per element inside one
          // transaction, so either all items are written or, on an exception, none are.
          __insertionAdapterOfPositionType.insert(positionType);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAll() {
    // Room rejects this blocking call while a suspending transaction is active, since the call
    // runs on its own thread outside that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<PositionType>> getAll() {
    final String _sql = "SELECT * FROM ProofPositionTypeTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches ProofPositionTypeTable. The callable runs when the flow is collected and
    // runs again, emitting a new list, after each change to that table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ProofPositionTypeTable"}, new Callable<List<PositionType>>() {
      @Override
      public List<PositionType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<PositionType> _result = new ArrayList<PositionType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PositionType _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new PositionType(_tmpLocalId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The query object stays acquired because the
          // flow may run the callable again with it.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because every
      // re-run reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because localId and name need no TypeConverters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
