package app.article.store

import java.util.concurrent.Callable

/**
 * The edition DAO's write of one edition id: the last-visited statement of [dao] (its
 * otherSharedStatement) runs with [editionId] bound, in a transaction of its own. This is the
 * EditionDao case (class id 1) of TimestampedCallable, whose other cases serve classes that are
 * not in the tree; [classId] is kept for the callers' argument list.
 */
class EditionIdCallable(
    @JvmField val dao: EditionDao,
    @JvmField val editionId: Long,
    @JvmField val classId: Int,
) : Callable<Unit> {
    override fun call() {
        val holder = dao.otherSharedStatement
        val db = dao.db
        val statement = holder.acquire()
        statement.bindLong(1, editionId)
        try {
            db.beginTransaction()
            try {
                statement.execute()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            holder.release(statement)
        }
    }
}

/** The edition DAO's list write: [EditionDeleteCallable] of kind 1 (dao first), the upsert of [editions]. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun EditionListCallable(dao: EditionDao, editions: ArrayList<*>): EditionDeleteCallable =
    EditionDeleteCallable(dao, editions as ArrayList<Any?>)
