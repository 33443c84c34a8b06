package app.article.store

import Z3.j_2
import Z3.v_2
import app.edition.entity.EditionEntity
import app.edition.entity.EditionInlayCrossRef
import app.math.Converters
import g4.i_2
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlin.NoWhenBranchMatchedException

/**
 * Binds the SET values first and the WHERE key last, in the order written in b().
 */
@Suppress(names = ["COLLECTION_UPDATE_ON_RECEIVER"])
public class EditionUpdateAdapter(
  database: v_2,
  @JvmField public val dao: EditionDao,
  @JvmField public val id: Int,
) : j_2(database, 0) {
  override fun b(): String = when(id) {
    0 -> "UPDATE `EditionEntity` SET `editionId` = ?,`editionDefId` = ?,`visible` = ?,`publicationDate` = ?,`validFrom` = ?,`validTo` = ?,`updatedAt` = ?,`type` = ?,`thumbnailImage` = ?,`coverImage` = ?,`coverImageRatio` = ?,`coverImageUpdateTimestamp` = ? WHERE `editionId` = ?"
    else -> "UPDATE `EditionInlayCrossRef` SET `editionId` = ?,`inlayEditionId` = ?,`inlayEditionDefId` = ?,`type` = ? WHERE `editionId` = ? AND `inlayEditionId` = ?"
  }

  override fun h(statement: i_2, entity: Any?) {
    when(id) {
      0 -> {
        val _tmpEntity: EditionEntity = entity as EditionEntity
        statement.r(1, _tmpEntity.editionId)
        statement.r(2, _tmpEntity.editionDefId)
        val _tmp: Int = if (_tmpEntity.visible) 1 else 0
        statement.r(3, _tmp.toLong())
        val converters: Converters = dao.__converters
        val _tmp_1: LocalDate? = _tmpEntity.publicationDate
        val _tmp_2: String? = _tmp_1?.toString()
        if (_tmp_2 == null) {
          statement.B(4)
        } else {
          statement.i(4, _tmp_2)
        }
        val _tmp_3: LocalDateTime? = _tmpEntity.validFrom
        val _tmp_4: String? = Converters.localDateTimeToString(_tmp_3)
        if (_tmp_4 == null) {
          statement.B(5)
        } else {
          statement.i(5, _tmp_4)
        }
        val _tmp_5: LocalDateTime? = _tmpEntity.validTo
        val _tmp_6: String? = Converters.localDateTimeToString(_tmp_5)
        if (_tmp_6 == null) {
          statement.B(6)
        } else {
          statement.i(6, _tmp_6)
        }
        val _tmp_7: LocalDateTime? = _tmpEntity.updatedAt
        val _tmp_8: String? = Converters.localDateTimeToString(_tmp_7)
        if (_tmp_8 == null) {
          statement.B(7)
        } else {
          statement.i(7, _tmp_8)
        }
        statement.i(8, _tmpEntity.type)
        val _tmpThumbnailImage: String? = _tmpEntity.thumbnailImage
        if (_tmpThumbnailImage == null) {
          statement.B(9)
        } else {
          statement.i(9, _tmpThumbnailImage)
        }
        val _tmpCoverImage: String? = _tmpEntity.coverImage
        if (_tmpCoverImage == null) {
          statement.B(10)
        } else {
          statement.i(10, _tmpCoverImage)
        }
        val _tmpCoverImageRatio: Float? = _tmpEntity.coverImageRatio
        if (_tmpCoverImageRatio == null) {
          statement.B(11)
        } else {
          statement.l(11, _tmpCoverImageRatio.toDouble())
        }
        val _tmp_9: LocalDateTime? = _tmpEntity.coverImageUpdateTimestamp
        val _tmp_10: String? = Converters.localDateTimeToString(_tmp_9)
        if (_tmp_10 == null) {
          statement.B(12)
        } else {
          statement.i(12, _tmp_10)
        }
        // editionId is bound again as the WHERE key. Because SET writes the same value, an update
        // never moves a row to another id.
        statement.r(13, _tmpEntity.editionId)
      }
      else -> {
        val _tmpEntity: EditionInlayCrossRef = entity as EditionInlayCrossRef
        statement.r(1, _tmpEntity.editionId)
        statement.r(2, _tmpEntity.inlayEditionId)
        statement.r(3, _tmpEntity.inlayEditionDefId)
        // The inlay type is stored by its constant name.
        val _tmp_1: String = when(_tmpEntity.type.ordinal) {
          // Mapping is by ordinal, as in EditionInsertionAdapter, so reordering the enum changes
          // the stored names.
          0 -> "INTERSTITIAL"
          1 -> "UNKNOWN"
          else -> throw NoWhenBranchMatchedException()
        }
        statement.i(4, _tmp_1)
        // The row is located by the pair editionId and inlayEditionId, and SET rewrites both to
        // the same values.
        statement.r(5, _tmpEntity.editionId)
        statement.r(6, _tmpEntity.inlayEditionId)
      }
    }
  }
}
