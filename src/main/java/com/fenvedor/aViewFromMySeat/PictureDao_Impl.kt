/*
 * Runs PictureDao's four operations against the pictures table through Room's performBlocking.
 * Inserts and deletes go through adapters built once in init, which bind a PictureEntity to a
 * prepared statement; the two queries prepare, step and close their own statements. The flags
 * passed to performBlocking mark the reads as read-only and run the writes in a transaction.
 * Parameter positions in the insert and the order of the query's column list must follow
 * PictureEntity's constructor, or values land in the wrong fields.
 */
package com.fenvedor.aViewFromMySeat

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of PictureDao, in the form Room 2.7 generates, over the pictures table that
 * MyDatabase_Impl creates.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
class PictureDao_Impl(
  __db: RoomDatabase,
) : PictureDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPictureEntity: EntityInsertAdapter<PictureEntity>

  private val __deleteAdapterOfPictureEntity: EntityDeleteOrUpdateAdapter<PictureEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPictureEntity = object : EntityInsertAdapter<PictureEntity>() {
      // OR IGNORE turns an insert that clashes with a constraint into a no-op instead of an error.
      // nullif(?, 0) stores NULL instead of an id of 0, which lets SQLite choose the key when id
      // is an integer primary key.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `pictures` (`id`,`image`,`venue`,`section`,`row`,`seat`,`photo_type`,`home`,`away`,`note`,`rating`,`file_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PictureEntity) {
        statement.bindLong(1, entity.id.toLong())
        // The eight text fields fill parameters 2 to 9 in order, image at 2 and away at 9; a null
        // field binds SQL NULL.
        val _texts = listOf(entity.image, entity.venue, entity.section, entity.row, entity.seat, entity.photo_type, entity.home, entity.away)
        for ((_index, _tmp) in _texts.withIndex()) {
          if (_tmp == null) statement.bindNull(_index + 2) else statement.bindText(_index + 2, _tmp)
        }
        // note is a BLOB at parameter 10; rating and file_type take 11 and 12.
        val _tmpNote: ByteArray? = entity.note
        if (_tmpNote == null) statement.bindNull(10) else statement.bindBlob(10, _tmpNote)
        val _tmpRating: String? = entity.rating
        if (_tmpRating == null) statement.bindNull(11) else statement.bindText(11, _tmpRating)
        val _tmpFileType: String? = entity.file_type
        if (_tmpFileType == null) statement.bindNull(12) else statement.bindText(12, _tmpFileType)
      }
    }
    this.__deleteAdapterOfPictureEntity = object : EntityDeleteOrUpdateAdapter<PictureEntity>() {
      // Only id is matched, so an entity whose id is in no row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `pictures` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PictureEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * false, true: a write, run inside a transaction.
   */
  public override fun insertPicture(picture: PictureEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPictureEntity.insert(_connection, picture)
  }

  public override fun deletePicture(picture: PictureEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfPictureEntity.handle(_connection, picture)
  }

  public override fun getAllPictures(): MutableList<PictureEntity> {
    val _sql: String = "SELECT * from pictures"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once per query, so the column order of SELECT * does not
        // matter, and a missing column throws before any row is read.
        val _columns = listOf("id", "image", "venue", "section", "row", "seat", "photo_type", "home", "away", "note", "rating", "file_type")
          .map { getColumnIndexOrThrow(_stmt, it) }
        val _result: MutableList<PictureEntity> = mutableListOf()
        while (_stmt.step()) {
          // _text(n) reads entry n of _columns, so entries 1 to 8 and 10 to 11 match the names
          // above; entry 9 is the blob.
          val _text = { _column: Int -> if (_stmt.isNull(_columns[_column])) null else _stmt.getText(_columns[_column]) }
          val _tmpNote: ByteArray? = if (_stmt.isNull(_columns[9])) null else _stmt.getBlob(_columns[9])
          // Arguments follow PictureEntity's constructor order: id, the eight texts, note, rating,
          // file_type.
          _result.add(PictureEntity(_stmt.getLong(_columns[0]).toInt(), _text(1), _text(2), _text(3), _text(4),
            _text(5), _text(6), _text(7), _text(8), _tmpNote, _text(10), _text(11)))
        }
        _result
      } finally {
        // finally closes the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override fun getPictureCount(): Int {
    val _sql: String = "SELECT COUNT() from pictures"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // COUNT() yields one row; the 0 applies only if the statement yields none.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty, because every column maps to a plain int, text or blob.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
