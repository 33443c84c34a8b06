package app.room

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.edition.entity.EditionLastVisitedPageEntity

/**
 * The update adapters of the e-paper entities that need no type converter, as R8 merged them into
 * one [EntityDeletionOrUpdateAdapter] whose id picks the table:
 * - 2: EditionLastVisitedPageEntity (the update half of its upsert, found by editionId).
 */
class UpdateAdapter(database: RoomDatabase, @JvmField val id: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    override fun createQuery(): String = when (id) {
        2 -> "UPDATE `EditionLastVisitedPageEntity` SET `editionId` = ?,`lastVisitedPage` = ? WHERE `editionId` = ?"
        else -> throw IllegalArgumentException("No update adapter with id $id")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        val page = entity as EditionLastVisitedPageEntity
        statement.bindLong(1, page.editionId)
        statement.bindLong(2, page.lastVisitedPage.toLong())
        statement.bindLong(3, page.editionId)
    }
}
