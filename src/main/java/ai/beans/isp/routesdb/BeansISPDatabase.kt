/*
 * Defines the Room database at schema version 21, holding route stops, package info, optimized
 * stops, proof event codes and position types, and hands out one shared instance. getDatabase
 * builds it lazily under double-checked locking. The three migrations take a version 18 database
 * to 21 by adding nullable TEXT columns. Any other upgrade path drops and recreates the tables.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.fragment.stopConfirmation.EventCode
import ai.beans.isp.fragment.stopConfirmation.PositionType
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = arrayOf(RouteStop::class,
  PackageInfoLocal::class,
  OptimizedStop::class,
  EventCode::class,
  PositionType::class), version = 21)
/**
 * Registers RoomConverters for column types across all the entities.
 */
@TypeConverters(RoomConverters::class)
abstract class BeansISPDatabase : RoomDatabase() {

  abstract val routeStopsDao: RouteStopsDao

  abstract val packageInfoDao: PackageInfoDao

  abstract val optimizedStopsDao: OptimizedStopsDao

  abstract fun getProofEventCodeDao(): ProofEventCodeDao

  abstract val proofPositionTypeDao: ProofPositionTypeDao

  companion object {
    /**
     * Volatile makes a database published by one thread visible to the unlocked read in
     * getDatabase.
     */
    @Volatile
    private var INSTANCE: BeansISPDatabase? = null

    /**
     * Room chains the migrations, so a version 18 database runs 18_19, 19_20 and 20_21 in order.
     * Each step only adds nullable columns, so existing rows keep their data and get nulls in the
     * new columns.
     */
    private val MIGRATION_18_19: Migration = object : Migration(18, 19) {
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
          "ALTER TABLE ProofEventCodeTable ADD COLUMN reasons TEXT"
        )
        database.execSQL(
          "ALTER TABLE ProofEventCodeTable ADD COLUMN i18n TEXT"
        )
      }
    }

    private val MIGRATION_19_20: Migration = object : Migration(19, 20) {
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
          "ALTER TABLE RouteStopsTable ADD COLUMN icon_color_set TEXT"
        )
        database.execSQL(
          "ALTER TABLE RouteStopsTable ADD COLUMN icon_id TEXT"
        )
      }
    }

    private val MIGRATION_20_21: Migration = object : Migration(20, 21) {
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
          "ALTER TABLE RouteStopsTable ADD COLUMN address_access_code TEXT"
        )
      }
    }

    fun getDatabase(context: Context): BeansISPDatabase {
      return INSTANCE ?: synchronized(this) {
        // Second check inside the lock, because another thread may have built the instance while
        // this one waited. The return exits getDatabase with that instance.
        INSTANCE?.let { return it }
        val instance = Room.databaseBuilder(
          context.applicationContext,
          BeansISPDatabase::class.java,
          "BeansISPDatabase"
        )
          .addMigrations(MIGRATION_18_19, MIGRATION_19_20, MIGRATION_20_21)
          .fallbackToDestructiveMigration()
          .build()
        INSTANCE = instance
        instance
      }
    }
  }
}
