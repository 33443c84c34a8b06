package app.article.store

import Z3.j_2
import Z3.v_2
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionEntity
import app.edition.entity.EditionInlayCrossRef
import app.math.Converters
import g4.i_2
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlin.NoWhenBranchMatchedException

/**
 * Binds one entity per statement. The id picks the table and must agree between b() and h().
 */
@Suppress(names = ["COLLECTION_UPDATE_ON_RECEIVER"])
public class EditionInsertionAdapter(
  database: v_2,
  @JvmField public val dao: EditionDao,
  @JvmField public val id: Int,
) : j_2(database, 1) {
  override fun b(): String = when(id) {
    // Only this kind replaces a conflicting row. The other two are plain INSERTs and fail on a
    // conflict.
    0 -> "INSERT OR REPLACE INTO `EditionDownloadTimestampEntity` (`editionId`,`downloadDateTime`,`isAutomaticDownload`) VALUES (?,?,?)"
    1 -> "INSERT INTO `EditionEntity` (`editionId`,`editionDefId`,`visible`,`publicationDate`,`validFrom`,`validTo`,`updatedAt`,`type`,`thumbnailImage`,`coverImage`,`coverImageRatio`,`coverImageUpdateTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
    else -> "INSERT INTO `EditionInlayCrossRef` (`editionId`,`inlayEditionId`,`inlayEditionDefId`,`type`) VALUES (?,?,?,?)"
  }

  /**
   * Parameter indices are 1-based and follow the column order of the matching b() statement.
   */
  override fun h(statement: i_2, entity: Any?) {
    when(id) {
      0 -> {
        val _tmpEntity: EditionDownloadTimestampEntity = entity as EditionDownloadTimestampEntity
        statement.r(1, _tmpEntity.editionId)
        val converters: Converters = dao.__converters
        val _tmp: LocalDateTime? = _tmpEntity.downloadDateTime
        val _tmp_1: String? = Converters.localDateTimeToString(_tmp)
        if (_tmp_1 == null) {
          statement.B(2)
        } else {
          statement.i(2, _tmp_1)
        }
        // Booleans are stored as 1 or 0.
        val _tmp_2: Int = if (_tmpEntity.isAutomaticDownload) 1 else 0
        statement.r(3, _tmp_2.toLong())
      }
      1 -> {
        val _tmpEntity: EditionEntity = entity as EditionEntity
        statement.r(1, _tmpEntity.editionId)
        statement.r(2, _tmpEntity.editionDefId)
        val _tmp: Int = if (_tmpEntity.visible) 1 else 0
        statement.r(3, _tmp.toLong())
        val converters: Converters = dao.__converters
        val _tmp_1: LocalDate? = _tmpEntity.publicationDate
        // LocalDate.toString gives ISO-8601 yyyy-MM-dd text, and a null date binds SQL NULL.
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
          // The Float is widened before binding, so 0.1f is stored as 0.10000000149011612.
          statement.l(11, _tmpCoverImageRatio.toDouble())
        }
        val _tmp_9: LocalDateTime? = _tmpEntity.coverImageUpdateTimestamp
        val _tmp_10: String? = Converters.localDateTimeToString(_tmp_9)
        if (_tmp_10 == null) {
          statement.B(12)
        } else {
          statement.i(12, _tmp_10)
        }
      }
      else -> {
        val _tmpEntity: EditionInlayCrossRef = entity as EditionInlayCrossRef
        statement.r(1, _tmpEntity.editionId)
        statement.r(2, _tmpEntity.inlayEditionId)
        statement.r(3, _tmpEntity.inlayEditionDefId)
        // The inlay type is stored by its constant name.
        val _tmp_1: String = when(_tmpEntity.type.ordinal) {
          // Mapping is by ordinal, so the enum must keep INTERSTITIAL first and UNKNOWN second.
          // Any further constant throws.
          0 -> "INTERSTITIAL"
          1 -> "UNKNOWN"
          else -> throw NoWhenBranchMatchedException()
        }
        statement.i(4, _tmp_1)
      }
    }
  }
}
