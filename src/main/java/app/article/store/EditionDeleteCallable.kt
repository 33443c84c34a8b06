package app.article.store

import Z3.v_2
import androidx.fragment.app.J0
import g4.i_2
import java.util.concurrent.Callable

@Suppress(names = ["COLLECTION_UPDATE_ON_RECEIVER"])
public class EditionDeleteCallable : Callable<Unit> {
  @JvmField
  public val id: Int

  @JvmField
  public val dao: EditionDao

  /**
   * The two constructors differ only in argument order, and that order picks the kind: dao first
   * gives kind 1.
   */
  public constructor(dao: EditionDao, ids: ArrayList<Any?>) {
    this.id = 1
    this.dao = dao
    this.ids = ids
  }

  /**
   * Ids first gives kind 0.
   */
  public constructor(ids: ArrayList<Any?>, dao: EditionDao) {
    this.id = 0
    this.ids = ids
    this.dao = dao
  }

  @JvmField
  public val ids: ArrayList<Any?>

  // Kind 0 deletes the editions with the given ids; kind 1 hands the list to the edition adapter.
  public override fun call() {
    when(id) {
      0 -> {
        val _stringBuilder: StringBuilder = J0.m("DELETE FROM editionentity WHERE editionId IN (")
        val _inputSize: Int = ids.size
        N7.b_2.m(_stringBuilder, _inputSize)
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: i_2 = dao.__db.d(_sql)
        var _argIndex: Int = 1
        for (_item in ids) {
          // Every id must be a Number, or a ClassCastException is thrown before the statement
          // runs.
          _stmt.r(_argIndex, (_item as Number).toLong())
          _argIndex++
        }
        val database: v_2 = dao.__db
        // r() is reached only when b() returns normally, and l() runs whether or not it did.
        database.c()
        try {
          _stmt.b()
          database.r()
        } finally {
          database.l()
        }
      }
      else -> {
        val database: v_2 = dao.__db
        database.c()
        try {
          dao.__editionAdapter.t(ids)
          database.r()
        } finally {
          database.l()
        }
      }
    }
  }
}
