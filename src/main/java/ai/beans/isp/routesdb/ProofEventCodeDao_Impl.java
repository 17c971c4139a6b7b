/*
 * Stores and reads EventCode records in the SQLite table ProofEventCodeTable through Room. The
 * write path turns each entity into a row: text and id fields are bound directly, the four
 * booleans are stored as 1 or 0, and four list fields become strings through RoomConverters. Six
 * read paths run a SELECT and map each cursor row back through the reverse converters into an
 * EventCode, using the same eleven-column order as the insert. The suspending methods hand their
 * work to CoroutinesRoom.execute with the caller's Continuation, while deleteAll runs on the
 * calling thread. Every instance method shares the one RoomDatabase in __db, and the insert
 * adapter and delete statement are built once and reused on every call.
 */
package ai.beans.isp.routesdb;

import ai.beans.isp.fragment.stopConfirmation.CustomField;
import ai.beans.isp.fragment.stopConfirmation.EventCode;
import ai.beans.isp.fragment.stopConfirmation.I18nField;
import ai.beans.isp.fragment.stopConfirmation.ItemMatcher;
import ai.beans.isp.fragment.stopConfirmation.ReasonsField;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Implements ProofEventCodeDao. Each query method opens its own cursor and statement and closes
 * both before it returns, so no instance holds an open cursor between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProofEventCodeDao_Impl implements ProofEventCodeDao {
  // Database that every instance method runs against; it supplies the transactions, the executors
  // used by CoroutinesRoom and the statements compiled below.
  private final RoomDatabase __db;

  // Binds one EventCode per row into the INSERT OR REPLACE statement and reuses that compiled
  // statement across all the entities of one insert call.
  private final EntityInsertionAdapter<EventCode> __insertionAdapterOfEventCode;

  // Reusable DELETE statement. Each acquire must be paired with a release so the single compiled
  // statement can be handed out again on the next deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and builds the two statement holders; no SQL runs until a DAO method
  // is called.
  public ProofEventCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventCode = new EntityInsertionAdapter<EventCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and the placeholders must stay in the same order as bind indexes 1 to 11
        // below. INSERT OR REPLACE makes a row that breaks a unique or primary-key constraint
        // overwrite the old row instead of failing. nullif(?, 0) sends NULL when localId is 0;
        // under SQLite rules an INTEGER PRIMARY KEY column given NULL receives a fresh rowid.
        return "INSERT OR REPLACE INTO `ProofEventCodeTable` (`localId`,`code`,`name`,`is_exception`,`signature_required`,`pod_image_required`,`isPickupEvent`,`item_matchers`,`custom_fields`,`reasons`,`i18n`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eleven placeholders for one entity; insert calls it once per element of the list
      // it is given.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventCode entity) {
        // Bound as a long with no null check. A value of 0 reaches the table as NULL through the
        // nullif in the SQL, while any other value, such as 7, is written as given and can replace
        // the row that already holds it.
        statement.bindLong(1, entity.getLocalId());
        // Nullable strings go through bindNull instead of bindString, because bindString does not
        // accept null.
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // SQLite has no boolean type, so each flag is stored as an integer, true as 1 and false as
        // 0. The read queries filter with == 0 and == 1, which relies on these being the only
        // values this method writes.
        final int _tmp;
        _tmp = entity.is_exception() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getSignature_required() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getPod_image_required() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isPickupEvent() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        final String _tmp_4;
        // Each list field is serialised into one string by RoomConverters, and a null result is
        // stored as SQL NULL. The matching stringTo converter on the read side must accept
        // whatever format this produces.
        _tmp_4 = RoomConverters.itemMatchersToString(entity.getItem_matchers());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        // Custom fields use their own converter pair; every read method parses this column with
        // stringToCustomFields.
        _tmp_5 = RoomConverters.customFieldsToString(entity.getCustom_fields());
        if (_tmp_5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_5);
        }
        final String _tmp_6;
        // The reasons list goes through the packageLocationFields converter pair. The read side
        // parses this same column with stringToPackageLocationFields, so the two must change
        // together.
        _tmp_6 = RoomConverters.packageLocationFieldsToString(entity.getReasons());
        if (_tmp_6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_6);
        }
        final String _tmp_7;
        // i18n fills the last placeholder, index 11. Adding a column means extending the SQL
        // string, these indexes and the read mapping together.
        _tmp_7 = RoomConverters.i18nFieldsToString(entity.getI18n());
        if (_tmp_7 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_7);
        }
      }
    };
    // Empties the whole table. There is no WHERE clause, so every row is removed whatever its
    // flags are.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ProofEventCodeTable";
        return _query;
      }
    };
  }

  // Suspends until all rows are written; the Object return and Continuation parameter are the Java
  // form of a Kotlin suspend function returning Unit. An empty list writes nothing but still opens
  // and commits a transaction.
  @Override
  public Object insertAll(final List<EventCode> eventCodes,
      final Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom that this work is a transaction, and it chooses its
    // dispatcher on that basis.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction covers the whole list. If any bind or insert throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back every row of
        // this call, so a list of 50 codes lands as all 50 or none.
        __db.beginTransaction();
        try {
          // Runs bind once per list element on the one compiled statement, in list order. Two
          // entries that clash on a unique key therefore leave only the later one.
          __insertionAdapterOfEventCode.insert(eventCodes);
          // Must come after the insert and before endTransaction; without it the finally block
          // would roll back even an insert that fully succeeded.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction never stays open on the
          // connection after an exception.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking delete on the calling thread, unlike the other DAO methods. It returns nothing, so
  // the number of removed rows is not passed back.
  @Override
  public void deleteAll() {
    // Room throws here when this blocking call is made from inside a suspending transaction,
    // instead of letting it run outside that transaction's context.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE; the finally block below releases it after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which is dropped here. On an empty
      // table it deletes 0 rows and nothing else changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes last and runs even if the delete throws, so the shared statement is always
      // returned for the next caller.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Suspends and yields the first row whose code matches the argument, or null when no row does.
  @Override
  public Object getEventByCode(final String code, final Continuation<? super EventCode> $completion) {
    // Uses LIKE rather than =. In SQLite, LIKE ignores ASCII letter case, so 'dlv' matches 'DLV',
    // and a % or _ in the argument acts as a wildcard. There is no ORDER BY, so when several rows
    // match, which one comes first is not fixed.
    final String _sql = "SELECT * FROM ProofEventCodeTable WHERE code LIKE ?";
    // Room pools these query objects. This one is acquired with one argument slot and must be
    // released once the cursor is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, and code LIKE NULL is never true in SQL. The query then returns no
    // rows and the method yields null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // Passed to CoroutinesRoom.execute together with the work, so it is tied to the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EventCode>() {
      @Override
      @Nullable
      public EventCode call() throws Exception {
        // The query runs only inside call, on the context that CoroutinesRoom picks, and not at
        // the moment getEventByCode is invoked.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up each column by name once, before reading any row. getColumnIndexOrThrow
          // throws if SELECT * no longer returns a column with that name, for example after a
          // rename, instead of reading from a wrong index.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsException = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exception");
          final int _cursorIndexOfSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_required");
          final int _cursorIndexOfPodImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_image_required");
          final int _cursorIndexOfIsPickupEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickupEvent");
          final int _cursorIndexOfItemMatchers = CursorUtil.getColumnIndexOrThrow(_cursor, "item_matchers");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
          final int _cursorIndexOfI18n = CursorUtil.getColumnIndexOrThrow(_cursor, "i18n");
          final EventCode _result;
          // moveToFirst returns false on an empty result, which leads to the null branch. Only the
          // first row is ever read, and any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpCode;
            // Text columns are checked with isNull first so that SQL NULL becomes a Java null,
            // which mirrors the bindNull used on insert.
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIs_exception;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsException);
            // Any nonzero integer counts as true, so the 1 written by bind reads back as true and
            // 0 reads back as false.
            _tmpIs_exception = _tmp != 0;
            final boolean _tmpSignature_required;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSignatureRequired);
            _tmpSignature_required = _tmp_1 != 0;
            final boolean _tmpPod_image_required;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPodImageRequired);
            _tmpPod_image_required = _tmp_2 != 0;
            final boolean _tmpIsPickupEvent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPickupEvent);
            _tmpIsPickupEvent = _tmp_3 != 0;
            final String _tmp_4;
            // Each list column is read as a string, or as null for SQL NULL, and then passed to
            // the matching RoomConverters parser. That converter decides what a null string turns
            // into.
            if (_cursor.isNull(_cursorIndexOfItemMatchers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemMatchers);
            }
            final ArrayList<ItemMatcher> _tmpItem_matchers;
            _tmpItem_matchers = RoomConverters.stringToItemMatchers(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final ArrayList<CustomField> _tmpCustom_fields;
            _tmpCustom_fields = RoomConverters.stringToCustomFields(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReasons)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReasons);
            }
            final ArrayList<ReasonsField> _tmpReasons;
            _tmpReasons = RoomConverters.stringToPackageLocationFields(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfI18n)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfI18n);
            }
            final ArrayList<I18nField> _tmpI18n;
            // i18n is the last column parsed; once all eleven values are in hand, the entity is
            // built in a single constructor call.
            _tmpI18n = RoomConverters.stringToi18nFields(_tmp_7);
            // Constructor arguments follow the same column order as the INSERT, with localId first
            // and i18n last. Adding or moving a field means changing both sides.
            _result = new EventCode(_tmpLocalId,_tmpCode,_tmpName,_tmpIs_exception,_tmpSignature_required,_tmpPod_image_required,_tmpIsPickupEvent,_tmpItem_matchers,_tmpCustom_fields,_tmpReasons,_tmpI18n);
          } else {
            // When no row matches, the caller gets null and no exception is thrown.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released even when mapping throws, so
          // neither leaks. The statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and yields every code that is neither an exception nor a pickup. It returns an empty
  // list when there are none, and never null.
  @Override
  public Object getPositiveEventCodes(final Continuation<? super List<EventCode>> $completion) {
    // Selects rows with is_exception 0 and isPickupEvent 0. Because bind stores only 0 or 1 in
    // both flags, this query, getNegativeEventCodes and getPickupEventCodes together place every
    // row written by insertAll into exactly one of three groups.
    final String _sql = "SELECT * FROM ProofEventCodeTable WHERE is_exception == 0 AND isPickupEvent == 0";
    // The SQL has no placeholders, so the query object is acquired with 0 argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventCode>>() {
      @Override
      @NonNull
      public List<EventCode> call() throws Exception {
        // Reads outside any transaction. Rows come back in whatever order SQLite returns them,
        // since there is no ORDER BY.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsException = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exception");
          final int _cursorIndexOfSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_required");
          final int _cursorIndexOfPodImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_image_required");
          final int _cursorIndexOfIsPickupEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickupEvent");
          final int _cursorIndexOfItemMatchers = CursorUtil.getColumnIndexOrThrow(_cursor, "item_matchers");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
          final int _cursorIndexOfI18n = CursorUtil.getColumnIndexOrThrow(_cursor, "i18n");
          // Sized to the row count up front. For 0 rows the loop body never runs and an empty list
          // is returned.
          final List<EventCode> _result = new ArrayList<EventCode>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop stops after the last row.
          while (_cursor.moveToNext()) {
            final EventCode _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIs_exception;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsException);
            _tmpIs_exception = _tmp != 0;
            final boolean _tmpSignature_required;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSignatureRequired);
            _tmpSignature_required = _tmp_1 != 0;
            final boolean _tmpPod_image_required;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPodImageRequired);
            _tmpPod_image_required = _tmp_2 != 0;
            final boolean _tmpIsPickupEvent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPickupEvent);
            _tmpIsPickupEvent = _tmp_3 != 0;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemMatchers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemMatchers);
            }
            final ArrayList<ItemMatcher> _tmpItem_matchers;
            _tmpItem_matchers = RoomConverters.stringToItemMatchers(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final ArrayList<CustomField> _tmpCustom_fields;
            _tmpCustom_fields = RoomConverters.stringToCustomFields(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReasons)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReasons);
            }
            final ArrayList<ReasonsField> _tmpReasons;
            _tmpReasons = RoomConverters.stringToPackageLocationFields(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfI18n)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfI18n);
            }
            final ArrayList<I18nField> _tmpI18n;
            _tmpI18n = RoomConverters.stringToi18nFields(_tmp_7);
            // Each row builds a new EventCode in the same field order that getEventByCode uses.
            _item = new EventCode(_tmpLocalId,_tmpCode,_tmpName,_tmpIs_exception,_tmpSignature_required,_tmpPod_image_required,_tmpIsPickupEvent,_tmpItem_matchers,_tmpCustom_fields,_tmpReasons,_tmpI18n);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both resources are returned even if a converter throws partway through the list.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and yields every exception code that is not a pickup, or an empty list when none
  // exist.
  @Override
  public Object getNegativeEventCodes(final Continuation<? super List<EventCode>> $completion) {
    // Differs from getPositiveEventCodes only in the is_exception value. The mapping below is the
    // same, so a change to the columns must be repeated in every read method.
    final String _sql = "SELECT * FROM ProofEventCodeTable WHERE is_exception == 1 AND isPickupEvent == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventCode>>() {
      @Override
      @NonNull
      public List<EventCode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsException = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exception");
          final int _cursorIndexOfSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_required");
          final int _cursorIndexOfPodImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_image_required");
          final int _cursorIndexOfIsPickupEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickupEvent");
          final int _cursorIndexOfItemMatchers = CursorUtil.getColumnIndexOrThrow(_cursor, "item_matchers");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
          final int _cursorIndexOfI18n = CursorUtil.getColumnIndexOrThrow(_cursor, "i18n");
          // The result is always a list, even when the table is empty.
          final List<EventCode> _result = new ArrayList<EventCode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EventCode _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIs_exception;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsException);
            _tmpIs_exception = _tmp != 0;
            final boolean _tmpSignature_required;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSignatureRequired);
            _tmpSignature_required = _tmp_1 != 0;
            final boolean _tmpPod_image_required;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPodImageRequired);
            _tmpPod_image_required = _tmp_2 != 0;
            final boolean _tmpIsPickupEvent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPickupEvent);
            _tmpIsPickupEvent = _tmp_3 != 0;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemMatchers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemMatchers);
            }
            final ArrayList<ItemMatcher> _tmpItem_matchers;
            _tmpItem_matchers = RoomConverters.stringToItemMatchers(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final ArrayList<CustomField> _tmpCustom_fields;
            _tmpCustom_fields = RoomConverters.stringToCustomFields(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReasons)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReasons);
            }
            final ArrayList<ReasonsField> _tmpReasons;
            _tmpReasons = RoomConverters.stringToPackageLocationFields(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfI18n)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfI18n);
            }
            final ArrayList<I18nField> _tmpI18n;
            _tmpI18n = RoomConverters.stringToi18nFields(_tmp_7);
            _item = new EventCode(_tmpLocalId,_tmpCode,_tmpName,_tmpIs_exception,_tmpSignature_required,_tmpPod_image_required,_tmpIsPickupEvent,_tmpItem_matchers,_tmpCustom_fields,_tmpReasons,_tmpI18n);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and yields all pickup codes, both exception and non-exception. Given the 0 or 1
  // storage, its result equals getPositivePickupCodes plus getNegativePickupCodes.
  @Override
  public Object getPickupEventCodes(final Continuation<? super List<EventCode>> $completion) {
    // Filters only on isPickupEvent, so is_exception can hold either value in the returned rows.
    final String _sql = "SELECT * FROM ProofEventCodeTable WHERE isPickupEvent == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventCode>>() {
      @Override
      @NonNull
      public List<EventCode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsException = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exception");
          final int _cursorIndexOfSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_required");
          final int _cursorIndexOfPodImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_image_required");
          final int _cursorIndexOfIsPickupEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickupEvent");
          final int _cursorIndexOfItemMatchers = CursorUtil.getColumnIndexOrThrow(_cursor, "item_matchers");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
          final int _cursorIndexOfI18n = CursorUtil.getColumnIndexOrThrow(_cursor, "i18n");
          // The cursor's row count sets the initial capacity, and the loop below still adds one
          // item per row.
          final List<EventCode> _result = new ArrayList<EventCode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EventCode _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIs_exception;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsException);
            _tmpIs_exception = _tmp != 0;
            final boolean _tmpSignature_required;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSignatureRequired);
            _tmpSignature_required = _tmp_1 != 0;
            final boolean _tmpPod_image_required;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPodImageRequired);
            _tmpPod_image_required = _tmp_2 != 0;
            final boolean _tmpIsPickupEvent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPickupEvent);
            _tmpIsPickupEvent = _tmp_3 != 0;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemMatchers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemMatchers);
            }
            final ArrayList<ItemMatcher> _tmpItem_matchers;
            _tmpItem_matchers = RoomConverters.stringToItemMatchers(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final ArrayList<CustomField> _tmpCustom_fields;
            _tmpCustom_fields = RoomConverters.stringToCustomFields(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReasons)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReasons);
            }
            final ArrayList<ReasonsField> _tmpReasons;
            _tmpReasons = RoomConverters.stringToPackageLocationFields(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfI18n)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfI18n);
            }
            final ArrayList<I18nField> _tmpI18n;
            _tmpI18n = RoomConverters.stringToi18nFields(_tmp_7);
            // For this query's rows the isPickupEvent value read here is always true, while
            // is_exception varies.
            _item = new EventCode(_tmpLocalId,_tmpCode,_tmpName,_tmpIs_exception,_tmpSignature_required,_tmpPod_image_required,_tmpIsPickupEvent,_tmpItem_matchers,_tmpCustom_fields,_tmpReasons,_tmpI18n);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and yields pickup codes that are not exceptions, or an empty list when none exist.
  @Override
  public Object getPositivePickupCodes(final Continuation<? super List<EventCode>> $completion) {
    // Both flags are fixed, so every EventCode returned here has isPickupEvent true and
    // is_exception false.
    final String _sql = "SELECT * FROM ProofEventCodeTable WHERE isPickupEvent == 1 AND is_exception == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventCode>>() {
      @Override
      @NonNull
      public List<EventCode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsException = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exception");
          final int _cursorIndexOfSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_required");
          final int _cursorIndexOfPodImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_image_required");
          final int _cursorIndexOfIsPickupEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickupEvent");
          final int _cursorIndexOfItemMatchers = CursorUtil.getColumnIndexOrThrow(_cursor, "item_matchers");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
          final int _cursorIndexOfI18n = CursorUtil.getColumnIndexOrThrow(_cursor, "i18n");
          final List<EventCode> _result = new ArrayList<EventCode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EventCode _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIs_exception;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsException);
            _tmpIs_exception = _tmp != 0;
            final boolean _tmpSignature_required;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSignatureRequired);
            _tmpSignature_required = _tmp_1 != 0;
            final boolean _tmpPod_image_required;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPodImageRequired);
            _tmpPod_image_required = _tmp_2 != 0;
            final boolean _tmpIsPickupEvent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPickupEvent);
            _tmpIsPickupEvent = _tmp_3 != 0;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemMatchers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemMatchers);
            }
            final ArrayList<ItemMatcher> _tmpItem_matchers;
            _tmpItem_matchers = RoomConverters.stringToItemMatchers(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final ArrayList<CustomField> _tmpCustom_fields;
            _tmpCustom_fields = RoomConverters.stringToCustomFields(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReasons)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReasons);
            }
            final ArrayList<ReasonsField> _tmpReasons;
            _tmpReasons = RoomConverters.stringToPackageLocationFields(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfI18n)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfI18n);
            }
            final ArrayList<I18nField> _tmpI18n;
            _tmpI18n = RoomConverters.stringToi18nFields(_tmp_7);
            _item = new EventCode(_tmpLocalId,_tmpCode,_tmpName,_tmpIs_exception,_tmpSignature_required,_tmpPod_image_required,_tmpIsPickupEvent,_tmpItem_matchers,_tmpCustom_fields,_tmpReasons,_tmpI18n);
            _result.add(_item);
          }
          // A new list is built on each call, so the caller can change it without affecting later
          // calls.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and yields pickup codes marked as exceptions, or an empty list when none exist.
  @Override
  public Object getNegativePickupCodes(final Continuation<? super List<EventCode>> $completion) {
    // Requires isPickupEvent 1 and is_exception 1, so rows returned here never overlap with those
    // from getPositivePickupCodes.
    final String _sql = "SELECT * FROM ProofEventCodeTable WHERE isPickupEvent == 1 AND is_exception == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EventCode>>() {
      @Override
      @NonNull
      public List<EventCode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsException = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exception");
          final int _cursorIndexOfSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_required");
          final int _cursorIndexOfPodImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_image_required");
          final int _cursorIndexOfIsPickupEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPickupEvent");
          final int _cursorIndexOfItemMatchers = CursorUtil.getColumnIndexOrThrow(_cursor, "item_matchers");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
          final int _cursorIndexOfI18n = CursorUtil.getColumnIndexOrThrow(_cursor, "i18n");
          final List<EventCode> _result = new ArrayList<EventCode>(_cursor.getCount());
          // Rows are mapped one by one while the cursor is open, and the cursor is not held once
          // call returns.
          while (_cursor.moveToNext()) {
            final EventCode _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIs_exception;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsException);
            _tmpIs_exception = _tmp != 0;
            final boolean _tmpSignature_required;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSignatureRequired);
            _tmpSignature_required = _tmp_1 != 0;
            final boolean _tmpPod_image_required;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPodImageRequired);
            _tmpPod_image_required = _tmp_2 != 0;
            final boolean _tmpIsPickupEvent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPickupEvent);
            _tmpIsPickupEvent = _tmp_3 != 0;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfItemMatchers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfItemMatchers);
            }
            final ArrayList<ItemMatcher> _tmpItem_matchers;
            _tmpItem_matchers = RoomConverters.stringToItemMatchers(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final ArrayList<CustomField> _tmpCustom_fields;
            _tmpCustom_fields = RoomConverters.stringToCustomFields(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfReasons)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfReasons);
            }
            final ArrayList<ReasonsField> _tmpReasons;
            _tmpReasons = RoomConverters.stringToPackageLocationFields(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfI18n)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfI18n);
            }
            final ArrayList<I18nField> _tmpI18n;
            _tmpI18n = RoomConverters.stringToi18nFields(_tmp_7);
            _item = new EventCode(_tmpLocalId,_tmpCode,_tmpName,_tmpIs_exception,_tmpSignature_required,_tmpPod_image_required,_tmpIsPickupEvent,_tmpItem_matchers,_tmpCustom_fields,_tmpReasons,_tmpI18n);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty immutable list. RoomConverters methods are called statically in this class,
  // so no converter instance has to be supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
