/*
 * Links an edition to an inlay edition; the composite key allows each pair once, and the
 * InlayEditionId index serves lookups from the inlay side.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "EditionInlayCrossRef",
    primaryKeys = ["EditionId", "InlayEditionId"],
    indices = [Index("InlayEditionId", unique = false)]
)
data class EditionInlayCrossRef(
    @ColumnInfo("EditionId")
    val editionId: Long,
    @ColumnInfo("InlayEditionId")
    val inlayEditionId: Long,
    val inlayEditionDefId: Int,
    val type: InlayType
)
