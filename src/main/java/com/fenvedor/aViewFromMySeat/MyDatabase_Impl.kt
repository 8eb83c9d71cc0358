/*
 * Implements MyDatabase for Room. It creates, validates and clears the single pictures table and
 * hands out one lazily built PictureDao_Impl. createOpenDelegate supplies schema version 3, the
 * SQL that builds the schema, and a check that compares the table found on disk with the expected
 * column list. The invalidation tracker watches only pictures, and no auto-migrations or
 * auto-migration specs are registered.
 */
package com.fenvedor.aViewFromMySeat

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("PrivatePropertyName", "SpellCheckingInspection")
class MyDatabase_Impl : MyDatabase() {
  /**
   * Built on the first pictureDao() call and reused afterwards. The default mode of lazy
   * synchronizes creation across threads.
   */
  private val _pictureDao: Lazy<PictureDao> = lazy {
    PictureDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 3 is the schema version. The first hash string is the same value that createAllTables stores
    // in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "6ba5d793bf8af334a091dfb9b66385a8", "4264c0cbfadba92c02abf5c4c3752731") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is the only non-null column and it auto-increments. note is stored as BLOB, and every
        // other field is nullable TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `venue` TEXT, `section` TEXT, `row` TEXT, `seat` TEXT, `photo_type` TEXT, `home` TEXT, `away` TEXT, `note` BLOB, `rating` TEXT, `file_type` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row no matter how many times this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ba5d793bf8af334a091dfb9b66385a8')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // room_master_table is not dropped here; its row is replaced when createAllTables runs
        // again.
        connection.execSQL("DROP TABLE IF EXISTS `pictures`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking for this connection once the database is open.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before any migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPictures: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, not-null, primary-key position, default and origin. id is
        // the only not-null column and sits at key position 1; every other column uses 0.
        _columnsPictures.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("venue", TableInfo.Column("venue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("section", TableInfo.Column("section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("row", TableInfo.Column("row", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("seat", TableInfo.Column("seat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("photo_type", TableInfo.Column("photo_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("home", TableInfo.Column("home", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("away", TableInfo.Column("away", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("note", TableInfo.Column("note", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("rating", TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPictures.put("file_type", TableInfo.Column("file_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the expected table has no foreign keys and no indices.
        val _foreignKeysPictures: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPictures: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPictures: TableInfo = TableInfo("pictures", _columnsPictures, _foreignKeysPictures, _indicesPictures)
        // Reads the pictures table as it actually exists on the connection, so it can be compared
        // with the expected description.
        val _existingPictures: TableInfo? = read(connection, "pictures")
        // Any difference rejects the schema, returning a message that shows the expected and the
        // found table descriptions.
        if (!_infoPictures.equals(_existingPictures)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pictures(com.fenvedor.aViewFromMySeat.PictureEntity).
              | Expected:
              |""".trimMargin() + _infoPictures + """
              |
              | Found:
              |""".trimMargin() + _existingPictures)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so observers are notified only about pictures.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "pictures")
  }

  public override fun clearAllTables() {
    // Removes rows from pictures, the only table listed.
    super.performClear(false, "pictures")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps PictureDao to the converter classes that PictureDao_Impl reports it needs.
    _typeConvertersMap.put(PictureDao::class, PictureDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty, because no auto-migration specs exist for this database.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // Empty, so Room receives no auto-migrations.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily built DAO on every call.
   */
  public override fun pictureDao(): PictureDao = _pictureDao.value
}
