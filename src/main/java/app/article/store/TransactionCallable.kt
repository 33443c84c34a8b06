/*
 * Runs one of four database actions on a list of ids, chosen by kind, and returns Unit. Kind 0
 * builds a DELETE of edition article rows whose articleId is linked to any of the given pageDocId
 * values. Kinds 1 to 3 pass the list to one of three DAO helpers. Each branch calls l() in a
 * finally, so it runs both on success and on a throw.
 */
package app.article.store

import N7.b_2
import java.util.concurrent.Callable

class TransactionCallable(
        private val dao: ArticleDao,
        private val ids: ArrayList<*>,
        private val kind: Int,
) : Callable<Any> {
    /**
     * This form takes the list first and fixes the kind to 0.
     */
    constructor(ids: ArrayList<*>, dao: ArticleDao) : this(dao, ids, 0)
    override fun call(): Any {
        when (kind) {
            0 -> {
                val sb = StringBuilder()
                sb.append("DELETE FROM ")
                sb.append("editionarticleentity")
                sb.append(" WHERE articleId IN (SELECT articleId FROM ")
                sb.append("editionpagearticlecrossref")
                sb.append(" WHERE pageDocId IN(")
                b_2.m(sb, ids.size)
                sb.append("))")
                val s = sb.toString()
                val statement = dao.database.d(s)
                var idx = 1
                for (id in ids) {
                    // An id that is not a Number throws ClassCastException. The position starts at
                    // 1 and follows list order, so ids [4, 9] get positions 1 and 2.
                    statement.r(idx, (id as Number).toLong())
                    idx++
                }
                val db = dao.database
                db.c()
                try {
                    statement.b()
                    db.r()
                    return Unit
                } finally {
                    db.l()
                }
            }

            1 -> {
                val db = dao.database
                db.c()
                try {
                    dao.bindHelper.j(ids)
                    db.r()
                    return Unit
                } finally {
                    db.l()
                }
            }

            2 -> {
                val db = dao.database
                db.c()
                try {
                    dao.bookmarkLoader.j(ids)
                    db.r()
                    return Unit
                } finally {
                    db.l()
                }
            }

            else -> {
                val db = dao.database
                db.c()
                try {
                    dao.editionLoader.j(ids)
                    db.r()
                    return Unit
                } finally {
                    db.l()
                }
            }
        }
    }
}
