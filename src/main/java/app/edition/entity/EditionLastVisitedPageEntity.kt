package app.edition.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The page the reader last had open in an edition, one row per edition. The DAO builds it with
 * the page first and the editionId second.
 */
@Entity(tableName = "EditionLastVisitedPageEntity")
data class EditionLastVisitedPageEntity(
    val lastVisitedPage: Int,
    @PrimaryKey val editionId: Long,
) {
    /** The edition list (EditionMapper) reads the page under this name. */
    val lastVisiblePage: Int get() = lastVisitedPage
}

/** The DAO's relation loaders name the same row EditionGroup. */
typealias EditionGroup = EditionLastVisitedPageEntity
