/*
 * Builds the Room backing for a five-table SQLite store and hands out one data-access object per
 * table. createOpenHelper wraps a schema delegate in a RoomOpenHelper, and the delegate creates,
 * drops, validates and opens those tables as the library drives the database lifecycle.
 * createInvalidationTracker names the same five tables, so observers are told when rows in them
 * change. clearAllTables empties every table in one transaction and then compacts the file. Each
 * DAO getter builds its implementation lazily on first use and reuses it afterwards, sharing this
 * database instance as the DAO's connection source.
 */
package ai.beans.isp.routesdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeansISPDatabase_Impl extends BeansISPDatabase {
  // Cache for the DAO built on first call to getRouteStopsDao; it is volatile so the
  // double-checked lock there never publishes a half-built object, and the four fields below
  // follow the same rule.
  private volatile RouteStopsDao _routeStopsDao;

  private volatile OptimizedStopsDao _optimizedStopsDao;

  private volatile PackageInfoDao _packageInfoDao;

  private volatile ProofEventCodeDao _proofEventCodeDao;

  private volatile ProofPositionTypeDao _proofPositionTypeDao;

  // Called by the Room base class while the database is being built; the returned helper opens the
  // file lazily and routes every lifecycle event to the delegate below.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 21 is the schema version; when the stored version differs, RoomOpenHelper runs the
    // registered migrations before onValidateSchema checks the result. The first hash string after
    // the delegate must equal the one written into room_master_table by createAllTables, and the
    // second is also accepted on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
      // Runs only for a brand-new file; every statement uses IF NOT EXISTS, so a repeat run leaves
      // existing tables and rows alone.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // list_item_id is the only primary key and is NOT NULL; boolean-like columns such as
        // has_apartments and has_arrived are INTEGER NOT NULL, while counts like num_packages may
        // be null. Each column here must match its entry in onValidateSchema exactly, or opening
        // fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RouteStopsTable` (`list_item_id` TEXT NOT NULL, `parent_list_item_id` TEXT, `account_buid` TEXT, `address` TEXT, `unit` TEXT, `formatted_address` TEXT, `status` TEXT, `created_at` TEXT, `updated_at` INTEGER, `status_updated_at` INTEGER, `deliver_by` TEXT, `deliver_by_str` TEXT, `deliver_from` TEXT, `deliver_from_str` TEXT, `type` TEXT, `placement` TEXT, `customer_name` TEXT, `customer_phone` TEXT, `route_priority` INTEGER NOT NULL, `source_seq` INTEGER NOT NULL, `num_packages` INTEGER, `tracking_id` TEXT, `notes` TEXT, `polygon` TEXT, `has_apartments` INTEGER NOT NULL, `apartment_count` INTEGER, `total_package_count` INTEGER, `signature_required` INTEGER NOT NULL, `origination` TEXT, `search_notes` TEXT, `is_package_scanned` INTEGER NOT NULL, `shipper_name` TEXT, `shipper_note` TEXT, `extra_info_1` TEXT, `extra_info_2` TEXT, `extra_info_3` TEXT, `has_arrived` INTEGER NOT NULL, `adult_signature_required` INTEGER NOT NULL, `icon_color_set` TEXT, `icon_id` TEXT, `address_access_code` TEXT, `position_lat` REAL, `position_lng` REAL, `display_lat` REAL, `display_lng` REAL, `route_list_route_id` TEXT, `route_account_buid` TEXT, `route_name` TEXT, `route_created_at` INTEGER, `route_updated_at` INTEGER, `route_date_str` TEXT, `display_city` TEXT, `display_state` TEXT, `display_zipcode` TEXT, `display_country` TEXT, `display_street` TEXT, PRIMARY KEY(`list_item_id`))");
        // The key column has no NOT NULL, so inserting a null primary_key makes SQLite assign the
        // next AUTOINCREMENT id; the validator matches this with notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OptimizedStopsTable` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT, `stop_id` TEXT, `display_number` INTEGER, `lat` REAL, `lng` REAL)");
        // originalPackageId is the key, so a second row with the same value conflicts with the
        // first, and all six columns reject null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PackageInfoTable` (`originalPackageId` TEXT NOT NULL, `packageId` TEXT NOT NULL, `origination` TEXT NOT NULL, `provider` TEXT NOT NULL, `listItemId` TEXT NOT NULL, `isReconciled` INTEGER NOT NULL, PRIMARY KEY(`originalPackageId`))");
        // Nullable TEXT columns such as item_matchers, custom_fields, reasons and i18n take
        // whatever text the DAO layer writes; the four flag columns must be non-null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProofEventCodeTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `name` TEXT, `is_exception` INTEGER NOT NULL, `signature_required` INTEGER NOT NULL, `pod_image_required` INTEGER NOT NULL, `isPickupEvent` INTEGER NOT NULL, `item_matchers` TEXT, `custom_fields` TEXT, `reasons` TEXT, `i18n` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProofPositionTypeTable` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // Bookkeeping table read by RoomOpenHelper on each open to compare the stored identity
        // hash with the one this code expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so re-running creation overwrites
        // the hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b487d2fb51a37a89be09faa81c37d0d4')");
      }

      // Used when Room falls back to a destructive migration; dropping every table lets
      // createAllTables rebuild the schema from scratch, and all stored rows are lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RouteStopsTable`");
        db.execSQL("DROP TABLE IF EXISTS `OptimizedStopsTable`");
        db.execSQL("DROP TABLE IF EXISTS `PackageInfoTable`");
        db.execSQL("DROP TABLE IF EXISTS `ProofEventCodeTable`");
        db.execSQL("DROP TABLE IF EXISTS `ProofPositionTypeTable`");
        // mCallbacks comes from the builder and may be null when no callback was added; callbacks
        // are told after the drops so they see the empty database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a fresh file, so registered callbacks can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration step has completed.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle must be stored before the tracker is started and before callbacks run,
        // because both may query through this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Removes any full-text-search sync triggers before migrations run; with no FTS tables in
      // this schema it finds none to drop.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no work is needed after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks, table by table, that the schema on disk matches what the entities expect, and
      // stops at the first mismatch with a message showing the expected and the found layout; a
      // false result makes the open fail with that message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity of 56 equals the number of columns put below; the map is keyed by column
        // name, so comparison does not depend on column order.
        final HashMap<String, TableInfo.Column> _columnsRouteStopsTable = new HashMap<String, TableInfo.Column>(56);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 for a
        // non-key column, 1 for the first key column), default value and origin. Here list_item_id
        // is TEXT, not null and first in the key, matching PRIMARY KEY(`list_item_id`) above.
        _columnsRouteStopsTable.put("list_item_id", new TableInfo.Column("list_item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("parent_list_item_id", new TableInfo.Column("parent_list_item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("account_buid", new TableInfo.Column("account_buid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("formatted_address", new TableInfo.Column("formatted_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("status_updated_at", new TableInfo.Column("status_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("deliver_by", new TableInfo.Column("deliver_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("deliver_by_str", new TableInfo.Column("deliver_by_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("deliver_from", new TableInfo.Column("deliver_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("deliver_from_str", new TableInfo.Column("deliver_from_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("placement", new TableInfo.Column("placement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("customer_phone", new TableInfo.Column("customer_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // route_priority and source_seq are flagged not null because the CREATE statement declares
        // them INTEGER NOT NULL; a nullable column here would fail validation against a freshly
        // created table.
        _columnsRouteStopsTable.put("route_priority", new TableInfo.Column("route_priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("source_seq", new TableInfo.Column("source_seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("num_packages", new TableInfo.Column("num_packages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("tracking_id", new TableInfo.Column("tracking_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("polygon", new TableInfo.Column("polygon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("has_apartments", new TableInfo.Column("has_apartments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("apartment_count", new TableInfo.Column("apartment_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("total_package_count", new TableInfo.Column("total_package_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("signature_required", new TableInfo.Column("signature_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("origination", new TableInfo.Column("origination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("search_notes", new TableInfo.Column("search_notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("is_package_scanned", new TableInfo.Column("is_package_scanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("shipper_name", new TableInfo.Column("shipper_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("shipper_note", new TableInfo.Column("shipper_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("extra_info_1", new TableInfo.Column("extra_info_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("extra_info_2", new TableInfo.Column("extra_info_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("extra_info_3", new TableInfo.Column("extra_info_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("has_arrived", new TableInfo.Column("has_arrived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("adult_signature_required", new TableInfo.Column("adult_signature_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("icon_color_set", new TableInfo.Column("icon_color_set", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("icon_id", new TableInfo.Column("icon_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("address_access_code", new TableInfo.Column("address_access_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("position_lat", new TableInfo.Column("position_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("position_lng", new TableInfo.Column("position_lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("display_lat", new TableInfo.Column("display_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("display_lng", new TableInfo.Column("display_lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("route_list_route_id", new TableInfo.Column("route_list_route_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("route_account_buid", new TableInfo.Column("route_account_buid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("route_name", new TableInfo.Column("route_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("route_created_at", new TableInfo.Column("route_created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("route_updated_at", new TableInfo.Column("route_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("route_date_str", new TableInfo.Column("route_date_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("display_city", new TableInfo.Column("display_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("display_state", new TableInfo.Column("display_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("display_zipcode", new TableInfo.Column("display_zipcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("display_country", new TableInfo.Column("display_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteStopsTable.put("display_street", new TableInfo.Column("display_street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets because the table declares no foreign keys and no indices; adding either to
        // the entity requires matching entries here and in createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteStopsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteStopsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteStopsTable = new TableInfo("RouteStopsTable", _columnsRouteStopsTable, _foreignKeysRouteStopsTable, _indicesRouteStopsTable);
        // Reads the live column, foreign-key and index layout of the table from the open database
        // for comparison.
        final TableInfo _existingRouteStopsTable = TableInfo.read(db, "RouteStopsTable");
        // TableInfo equality compares name, columns, foreign keys and indices, so any difference
        // in type, nullability or key position for a single column rejects the whole schema.
        if (!_infoRouteStopsTable.equals(_existingRouteStopsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "RouteStopsTable(ai.beans.isp.routesdb.RouteStop).\n"
                  + " Expected:\n" + _infoRouteStopsTable + "\n"
                  + " Found:\n" + _existingRouteStopsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsOptimizedStopsTable = new HashMap<String, TableInfo.Column>(5);
        // primary_key is flagged nullable with key position 1, mirroring its CREATE definition,
        // which has no NOT NULL.
        _columnsOptimizedStopsTable.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptimizedStopsTable.put("stop_id", new TableInfo.Column("stop_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptimizedStopsTable.put("display_number", new TableInfo.Column("display_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptimizedStopsTable.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOptimizedStopsTable.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOptimizedStopsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOptimizedStopsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOptimizedStopsTable = new TableInfo("OptimizedStopsTable", _columnsOptimizedStopsTable, _foreignKeysOptimizedStopsTable, _indicesOptimizedStopsTable);
        final TableInfo _existingOptimizedStopsTable = TableInfo.read(db, "OptimizedStopsTable");
        if (!_infoOptimizedStopsTable.equals(_existingOptimizedStopsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "OptimizedStopsTable(ai.beans.isp.routesdb.OptimizedStop).\n"
                  + " Expected:\n" + _infoOptimizedStopsTable + "\n"
                  + " Found:\n" + _existingOptimizedStopsTable);
        }
        // All six columns are flagged not null, and originalPackageId holds key position 1.
        final HashMap<String, TableInfo.Column> _columnsPackageInfoTable = new HashMap<String, TableInfo.Column>(6);
        _columnsPackageInfoTable.put("originalPackageId", new TableInfo.Column("originalPackageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfoTable.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfoTable.put("origination", new TableInfo.Column("origination", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfoTable.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfoTable.put("listItemId", new TableInfo.Column("listItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfoTable.put("isReconciled", new TableInfo.Column("isReconciled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageInfoTable = new TableInfo("PackageInfoTable", _columnsPackageInfoTable, _foreignKeysPackageInfoTable, _indicesPackageInfoTable);
        final TableInfo _existingPackageInfoTable = TableInfo.read(db, "PackageInfoTable");
        if (!_infoPackageInfoTable.equals(_existingPackageInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageInfoTable(ai.beans.isp.routesdb.PackageInfoLocal).\n"
                  + " Expected:\n" + _infoPackageInfoTable + "\n"
                  + " Found:\n" + _existingPackageInfoTable);
        }
        // localId is flagged not null here because ProofEventCodeTable declares it NOT NULL,
        // unlike primary_key in OptimizedStopsTable.
        final HashMap<String, TableInfo.Column> _columnsProofEventCodeTable = new HashMap<String, TableInfo.Column>(11);
        _columnsProofEventCodeTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("is_exception", new TableInfo.Column("is_exception", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("signature_required", new TableInfo.Column("signature_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("pod_image_required", new TableInfo.Column("pod_image_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("isPickupEvent", new TableInfo.Column("isPickupEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("item_matchers", new TableInfo.Column("item_matchers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("custom_fields", new TableInfo.Column("custom_fields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("reasons", new TableInfo.Column("reasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofEventCodeTable.put("i18n", new TableInfo.Column("i18n", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProofEventCodeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProofEventCodeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProofEventCodeTable = new TableInfo("ProofEventCodeTable", _columnsProofEventCodeTable, _foreignKeysProofEventCodeTable, _indicesProofEventCodeTable);
        final TableInfo _existingProofEventCodeTable = TableInfo.read(db, "ProofEventCodeTable");
        if (!_infoProofEventCodeTable.equals(_existingProofEventCodeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ProofEventCodeTable(ai.beans.isp.fragment.stopConfirmation.EventCode).\n"
                  + " Expected:\n" + _infoProofEventCodeTable + "\n"
                  + " Found:\n" + _existingProofEventCodeTable);
        }
        // Two columns, both non-null, with localId as the single key column.
        final HashMap<String, TableInfo.Column> _columnsProofPositionTypeTable = new HashMap<String, TableInfo.Column>(2);
        _columnsProofPositionTypeTable.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProofPositionTypeTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProofPositionTypeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProofPositionTypeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProofPositionTypeTable = new TableInfo("ProofPositionTypeTable", _columnsProofPositionTypeTable, _foreignKeysProofPositionTypeTable, _indicesProofPositionTypeTable);
        final TableInfo _existingProofPositionTypeTable = TableInfo.read(db, "ProofPositionTypeTable");
        if (!_infoProofPositionTypeTable.equals(_existingProofPositionTypeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ProofPositionTypeTable(ai.beans.isp.fragment.stopConfirmation.PositionType).\n"
                  + " Expected:\n" + _infoProofPositionTypeTable + "\n"
                  + " Found:\n" + _existingProofPositionTypeTable);
        }
        // Reached only when all five tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b487d2fb51a37a89be09faa81c37d0d4", "82657a698b99777597e7a7b18c89aead");
    // The file name and the callback come from the builder configuration; the helper itself is
    // made by whichever open-helper factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Called once by the Room base class to build the tracker that watches table changes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The two empty maps mean there are no shadow tables and no views to map back to base tables,
    // so only these five table names are observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RouteStopsTable","OptimizedStopsTable","PackageInfoTable","ProofEventCodeTable","ProofPositionTypeTable");
  }

  // Deletes every row but keeps the schema, so the DAOs stay usable afterwards.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The transaction makes the five deletes commit together or not at all; with no foreign keys
    // declared, their order does not matter.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RouteStopsTable`");
      _db.execSQL("DELETE FROM `OptimizedStopsTable`");
      _db.execSQL("DELETE FROM `PackageInfoTable`");
      _db.execSQL("DELETE FROM `ProofEventCodeTable`");
      _db.execSQL("DELETE FROM `ProofPositionTypeTable`");
      // Without this mark, endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is never left open.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file; the cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction; in that case the freed space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can check
  // at build time that each one was supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RouteStopsDao.class, RouteStopsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OptimizedStopsDao.class, OptimizedStopsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackageInfoDao.class, PackageInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProofEventCodeDao.class, ProofEventCodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProofPositionTypeDao.class, ProofPositionTypeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty because no auto-migration specs are declared.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so only migrations added through the builder can move the schema
  // across versions.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // First check avoids taking the lock once the DAO exists; the second check inside the lock stops
  // two threads that both saw null from each building their own instance.
  @Override
  public RouteStopsDao getRouteStopsDao() {
    if (_routeStopsDao != null) {
      return _routeStopsDao;
    } else {
      // Locks on this database object, so the five getters serialize against each other only while
      // a DAO is being built.
      synchronized(this) {
        if(_routeStopsDao == null) {
          _routeStopsDao = new RouteStopsDao_Impl(this);
        }
        return _routeStopsDao;
      }
    }
  }

  // Same lazy, locked, build-once pattern as getRouteStopsDao, backed by _optimizedStopsDao.
  @Override
  public OptimizedStopsDao getOptimizedStopsDao() {
    if (_optimizedStopsDao != null) {
      return _optimizedStopsDao;
    } else {
      synchronized(this) {
        if(_optimizedStopsDao == null) {
          _optimizedStopsDao = new OptimizedStopsDao_Impl(this);
        }
        return _optimizedStopsDao;
      }
    }
  }

  // Same lazy, locked, build-once pattern, backed by _packageInfoDao.
  @Override
  public PackageInfoDao getPackageInfoDao() {
    if (_packageInfoDao != null) {
      return _packageInfoDao;
    } else {
      synchronized(this) {
        if(_packageInfoDao == null) {
          _packageInfoDao = new PackageInfoDao_Impl(this);
        }
        return _packageInfoDao;
      }
    }
  }

  // Same lazy, locked, build-once pattern, backed by _proofEventCodeDao.
  @Override
  public ProofEventCodeDao getProofEventCodeDao() {
    if (_proofEventCodeDao != null) {
      return _proofEventCodeDao;
    } else {
      synchronized(this) {
        if(_proofEventCodeDao == null) {
          _proofEventCodeDao = new ProofEventCodeDao_Impl(this);
        }
        return _proofEventCodeDao;
      }
    }
  }

  // Same lazy, locked, build-once pattern, backed by _proofPositionTypeDao; each call on one
  // database instance returns the same DAO.
  @Override
  public ProofPositionTypeDao getProofPositionTypeDao() {
    if (_proofPositionTypeDao != null) {
      return _proofPositionTypeDao;
    } else {
      synchronized(this) {
        if(_proofPositionTypeDao == null) {
          _proofPositionTypeDao = new ProofPositionTypeDao_Impl(this);
        }
        return _proofPositionTypeDao;
      }
    }
  }
}
