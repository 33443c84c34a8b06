/*
 * Runs one write for an EditionDao inside a database transaction. Which write it runs is fixed
 * only by the order of the constructor arguments: (ids, dao) sets kind 0, and (dao, ids) sets kind
 * 1.
 */
package app.article.store

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress(names = ["COLLECTION_UPDATE_ON_RECEIVER"])
public class EditionDeleteCallable : Callable<Unit> {
  @JvmField
  public val id: Int

  @JvmField
  public val dao: EditionDao

  public constructor(dao: EditionDao, ids: ArrayList<Any?>) {
    this.id = 1
    this.dao = dao
    this.ids = ids
  }

  public constructor(ids: ArrayList<Any?>, dao: EditionDao) {
    this.id = 0
    this.ids = ids
    this.dao = dao
  }

  @JvmField
  public val ids: ArrayList<Any?>

  // Kind 0 deletes the editions with the given ids; kind 1 hands the list to the edition adapter.
  public override fun call() {
    // Any id other than 0 takes the upsert branch.
    when(id) {
      0 -> {
        val _stringBuilder: StringBuilder = StringBuilder("DELETE FROM editionentity WHERE editionId IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        val _sql: String = _stringBuilder.append(")").toString()
        // The delete statement is compiled on every call, with one placeholder per id.
        val _stmt: SupportSQLiteStatement = dao.db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item in ids) {
          // Each element must be a Number; a null or any other type throws before the transaction
          // begins. Fractional values are truncated by toLong(), so 7.9 binds as 7.
          _stmt.bindLong(_argIndex, (_item as Number).toLong())
          _argIndex++
        }
        val database: RoomDatabase = dao.db
        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally,
        // and endTransaction() runs whether or not it did.
        database.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      }
      else -> {
        val database: RoomDatabase = dao.db
        database.beginTransaction()
        try {
          dao.upsertAdapter.upsert(ids)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      }
    }
  }
}
