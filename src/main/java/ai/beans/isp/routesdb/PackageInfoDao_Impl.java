/*
 * Stores and reads PackageInfoLocal rows in PackageInfoTable through Room, and every operation is
 * a suspend function that hands its Continuation to CoroutinesRoom.execute. Each write (insert,
 * update, delete-all) wraps its one statement in begin, setTransactionSuccessful and end, so a
 * thrown exception rolls the change back. Each read acquires a pooled RoomSQLiteQuery and binds
 * any argument before the coroutine starts. It then maps each cursor row, column by column, into a
 * PackageInfoLocal, and closes the cursor and releases the query in finally. The insert, update
 * and delete statements are built once in the constructor and shared by all calls on this
 * instance.
 */
package ai.beans.isp.routesdb;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

public final class PackageInfoDao_Impl implements PackageInfoDao {
  /**
   * Database that every statement, transaction and query of this class runs against; set once in
   * the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reusable INSERT OR IGNORE statement that binds the six columns of one PackageInfoLocal; used
   * only by insert.
   */
  private final EntityInsertionAdapter<PackageInfoLocal> __insertionAdapterOfPackageInfoLocal;

  /**
   * Reusable UPDATE statement that finds its row by originalPackageId; used only by
   * updatePackageInfo.
   */
  private final EntityDeletionOrUpdateAdapter<PackageInfoLocal> __updateAdapterOfPackageInfoLocal;

  /**
   * Reusable DELETE statement; each use must acquire it and release it afterwards so later calls
   * can share the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters and statements; no SQL runs against the database here.
   */
  public PackageInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackageInfoLocal = new EntityInsertionAdapter<PackageInfoLocal>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE means a row that breaks a table constraint is skipped without an error.
        // Inserting a package that conflicts with a stored one leaves the stored row as it was
        // instead of overwriting it.
        return "INSERT OR IGNORE INTO `PackageInfoTable` (`originalPackageId`,`packageId`,`origination`,`provider`,`listItemId`,`isReconciled`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull PackageInfoLocal value) {
        if (value.getOriginalPackageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalPackageId());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageId());
        }
        if (value.getOrigination() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrigination());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProvider());
        }
        if (value.getListItemId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getListItemId());
        }
        final int _tmp;
        // SQLite has no boolean type, so reconciled is stored as 1 and not reconciled as 0. The
        // readers below turn any nonzero value back into true.
        _tmp = value.isReconciled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__updateAdapterOfPackageInfoLocal = new EntityDeletionOrUpdateAdapter<PackageInfoLocal>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, if the new values collide with another row on a uniqueness constraint,
        // that other row is deleted so this update can go through. The target row is found by
        // originalPackageId, which SET also writes back with the same value.
        return "UPDATE OR REPLACE `PackageInfoTable` SET `originalPackageId` = ?,`packageId` = ?,`origination` = ?,`provider` = ?,`listItemId` = ?,`isReconciled` = ? WHERE `originalPackageId` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull PackageInfoLocal value) {
        if (value.getOriginalPackageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalPackageId());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageId());
        }
        if (value.getOrigination() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrigination());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProvider());
        }
        if (value.getListItemId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getListItemId());
        }
        final int _tmp;
        _tmp = value.isReconciled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Index 7 is the WHERE originalPackageId. A null key binds NULL, and because "= NULL" is
        // never true in SQL, such an entity updates no row.
        if (value.getOriginalPackageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalPackageId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM PackageInfoTable";
        return _query;
      }
    };
  }

  /**
   * The true flag makes CoroutinesRoom run the callable on the database's transaction executor.
   * The call resumes with Unit after the commit, and an exception from the insert reaches the
   * caller.
   */
  @Override
  public Object insert(final PackageInfoLocal packageInfo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back.
        __db.beginTransaction();
        try {
          // A row skipped by OR IGNORE is not reported; the caller cannot tell whether a row was
          // written.
          __insertionAdapterOfPackageInfoLocal.insert(packageInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updatePackageInfo(final PackageInfoLocal packageInfo,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, which is dropped here. An entity whose
          // originalPackageId matches no row changes nothing and is not inserted.
          __updateAdapterOfPackageInfoLocal.handle(packageInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Runs on the transaction executor like the other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row of the table; the count of deleted rows is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every row in the order SQLite yields them, since the query has no ORDER BY. An empty
   * table gives an empty list, not null.
   */
  @Override
  public Object getAllPackages(final Continuation<? super List<PackageInfoLocal>> continuation) {
    final String _sql = "SELECT * FROM PackageInfoTable";
    // acquire takes a query object from Room's shared pool, sized for 0 arguments. The finally
    // block in the callable must release it after the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read outside a transaction. The query is built on the caller's thread
    // before the suspend call, and the callable runs later.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PackageInfoLocal>>() {
      @Override
      public List<PackageInfoLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. If a column is missing
          // from the result, getColumnIndexOrThrow throws, which exposes a table that no longer
          // matches the entity.
          final int _cursorIndexOfOriginalPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPackageId");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfOrigination = CursorUtil.getColumnIndexOrThrow(_cursor, "origination");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "listItemId");
          final int _cursorIndexOfIsReconciled = CursorUtil.getColumnIndexOrThrow(_cursor, "isReconciled");
          // getCount sizes the list up front; with no rows the loop never runs and the empty list
          // is returned.
          final List<PackageInfoLocal> _result = new ArrayList<PackageInfoLocal>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PackageInfoLocal _item;
            final String _tmpOriginalPackageId;
            // Each string column is checked with isNull first so that SQL NULL becomes a Java
            // null.
            if (_cursor.isNull(_cursorIndexOfOriginalPackageId)) {
              _tmpOriginalPackageId = null;
            } else {
              _tmpOriginalPackageId = _cursor.getString(_cursorIndexOfOriginalPackageId);
            }
            final String _tmpPackageId;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null;
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            }
            final String _tmpOrigination;
            if (_cursor.isNull(_cursorIndexOfOrigination)) {
              _tmpOrigination = null;
            } else {
              _tmpOrigination = _cursor.getString(_cursorIndexOfOrigination);
            }
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpListItemId;
            if (_cursor.isNull(_cursorIndexOfListItemId)) {
              _tmpListItemId = null;
            } else {
              _tmpListItemId = _cursor.getString(_cursorIndexOfListItemId);
            }
            final boolean _tmpIsReconciled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReconciled);
            // Any nonzero stored value reads as true; for example 1 gives true and 0 gives false.
            _tmpIsReconciled = _tmp != 0;
            // Arguments must follow the parameter order of PackageInfoLocal's constructor. Five of
            // them are Strings, so swapping two would still compile and silently mix up columns.
            _item = new PackageInfoLocal(_tmpOriginalPackageId,_tmpPackageId,_tmpOrigination,_tmpProvider,_tmpListItemId,_tmpIsReconciled);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on success and on exception alike, so neither the cursor nor the pooled query is
          // leaked when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPackageByOrigId(final String originalPackageId,
      final Continuation<? super PackageInfoLocal> continuation) {
    // LIKE, not "=": the argument is a pattern, so % and _ in it act as wildcards, and SQLite
    // compares ASCII letters without regard to case by default. For example "pkg_1" also matches a
    // stored "PKGx1".
    final String _sql = "SELECT * FROM PackageInfoTable WHERE originalPackageId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and "LIKE NULL" is never true, so the call then returns null.
    if (originalPackageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originalPackageId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PackageInfoLocal>() {
      @Override
      public PackageInfoLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPackageId");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfOrigination = CursorUtil.getColumnIndexOrThrow(_cursor, "origination");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "listItemId");
          final int _cursorIndexOfIsReconciled = CursorUtil.getColumnIndexOrThrow(_cursor, "isReconciled");
          final PackageInfoLocal _result;
          // Only the first row is mapped. With no ORDER BY, when a pattern matches several rows,
          // which one comes first is up to SQLite. When nothing matches, the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpOriginalPackageId;
            if (_cursor.isNull(_cursorIndexOfOriginalPackageId)) {
              _tmpOriginalPackageId = null;
            } else {
              _tmpOriginalPackageId = _cursor.getString(_cursorIndexOfOriginalPackageId);
            }
            final String _tmpPackageId;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null;
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            }
            final String _tmpOrigination;
            if (_cursor.isNull(_cursorIndexOfOrigination)) {
              _tmpOrigination = null;
            } else {
              _tmpOrigination = _cursor.getString(_cursorIndexOfOrigination);
            }
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpListItemId;
            if (_cursor.isNull(_cursorIndexOfListItemId)) {
              _tmpListItemId = null;
            } else {
              _tmpListItemId = _cursor.getString(_cursorIndexOfListItemId);
            }
            final boolean _tmpIsReconciled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReconciled);
            _tmpIsReconciled = _tmp != 0;
            // Same column-to-constructor mapping as getAllPackages.
            _result = new PackageInfoLocal(_tmpOriginalPackageId,_tmpPackageId,_tmpOrigination,_tmpProvider,_tmpListItemId,_tmpIsReconciled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPackageByListItemId(final String listItemId,
      final Continuation<? super PackageInfoLocal> continuation) {
    // Same LIKE matching as getPackageByOrigId, applied to listItemId, so wildcards and case
    // folding apply here too.
    final String _sql = "SELECT * FROM PackageInfoTable WHERE listItemId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null listItemId binds NULL, which matches no row, so the call returns null.
    if (listItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, listItemId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PackageInfoLocal>() {
      @Override
      public PackageInfoLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPackageId");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfOrigination = CursorUtil.getColumnIndexOrThrow(_cursor, "origination");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "listItemId");
          final int _cursorIndexOfIsReconciled = CursorUtil.getColumnIndexOrThrow(_cursor, "isReconciled");
          final PackageInfoLocal _result;
          // Only the first matching row is read; null when no row matches.
          if (_cursor.moveToFirst()) {
            final String _tmpOriginalPackageId;
            if (_cursor.isNull(_cursorIndexOfOriginalPackageId)) {
              _tmpOriginalPackageId = null;
            } else {
              _tmpOriginalPackageId = _cursor.getString(_cursorIndexOfOriginalPackageId);
            }
            final String _tmpPackageId;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null;
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            }
            final String _tmpOrigination;
            if (_cursor.isNull(_cursorIndexOfOrigination)) {
              _tmpOrigination = null;
            } else {
              _tmpOrigination = _cursor.getString(_cursorIndexOfOrigination);
            }
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpListItemId;
            if (_cursor.isNull(_cursorIndexOfListItemId)) {
              _tmpListItemId = null;
            } else {
              _tmpListItemId = _cursor.getString(_cursorIndexOfListItemId);
            }
            final boolean _tmpIsReconciled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReconciled);
            _tmpIsReconciled = _tmp != 0;
            _result = new PackageInfoLocal(_tmpOriginalPackageId,_tmpPackageId,_tmpOrigination,_tmpProvider,_tmpListItemId,_tmpIsReconciled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, as in the other reads, so each call takes a fresh pooled query.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getReconciledPackages(
      final Continuation<? super List<PackageInfoLocal>> continuation) {
    // Keeps only rows whose stored value is exactly 1. The adapters here write only 0 or 1, so
    // this filter agrees with the nonzero-is-true rule used when rows are mapped.
    final String _sql = "SELECT * FROM PackageInfoTable WHERE isReconciled == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PackageInfoLocal>>() {
      @Override
      public List<PackageInfoLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalPackageId");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfOrigination = CursorUtil.getColumnIndexOrThrow(_cursor, "origination");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "listItemId");
          final int _cursorIndexOfIsReconciled = CursorUtil.getColumnIndexOrThrow(_cursor, "isReconciled");
          // An empty list, not null, is returned when no row is reconciled.
          final List<PackageInfoLocal> _result = new ArrayList<PackageInfoLocal>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PackageInfoLocal _item;
            final String _tmpOriginalPackageId;
            if (_cursor.isNull(_cursorIndexOfOriginalPackageId)) {
              _tmpOriginalPackageId = null;
            } else {
              _tmpOriginalPackageId = _cursor.getString(_cursorIndexOfOriginalPackageId);
            }
            final String _tmpPackageId;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null;
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            }
            final String _tmpOrigination;
            if (_cursor.isNull(_cursorIndexOfOrigination)) {
              _tmpOrigination = null;
            } else {
              _tmpOrigination = _cursor.getString(_cursorIndexOfOrigination);
            }
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpListItemId;
            if (_cursor.isNull(_cursorIndexOfListItemId)) {
              _tmpListItemId = null;
            } else {
              _tmpListItemId = _cursor.getString(_cursorIndexOfListItemId);
            }
            final boolean _tmpIsReconciled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReconciled);
            _tmpIsReconciled = _tmp != 0;
            _item = new PackageInfoLocal(_tmpOriginalPackageId,_tmpPackageId,_tmpOrigination,_tmpProvider,_tmpListItemId,_tmpIsReconciled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because every column here is a String, or a boolean that is handled
   * directly as 0 or 1, so no TypeConverters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
