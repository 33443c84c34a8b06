/*
 * Supplies Room's EntityDeletionOrUpdateAdapter with UPDATE statements for edition rows (id 0) and
 * inlay cross-references (any other id). Every column is rewritten from the entity. Room builds
 * the statement from createQuery() and calls bind() for each entity, after a cast that throws if
 * the object is of the wrong type. Value conversions match the insert adapter: NULL for absent
 * values, 1 or 0 for booleans, and text for dates and timestamps.
 */
package app.article.store

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import app.edition.entity.EditionEntity
import app.edition.entity.EditionInlayCrossRef
import app.math.Converters
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlin.NoWhenBranchMatchedException

/**
 * Binds the SET values first and the WHERE key last, in the order written in createQuery().
 */
@Suppress(names = ["COLLECTION_UPDATE_ON_RECEIVER"])
public class EditionUpdateAdapter(
  database: RoomDatabase,
  @JvmField public val dao: EditionDao,
  @JvmField public val id: Int,
) : EntityDeletionOrUpdateAdapter<Any?>(database) {
  /**
   * An entity whose key matches no row updates nothing and raises no error.
   */
  override fun createQuery(): String = when(id) {
    0 -> "UPDATE `EditionEntity` SET `editionId` = ?,`editionDefId` = ?,`visible` = ?,`publicationDate` = ?,`validFrom` = ?,`validTo` = ?,`updatedAt` = ?,`type` = ?,`thumbnailImage` = ?,`coverImage` = ?,`coverImageRatio` = ?,`coverImageUpdateTimestamp` = ? WHERE `editionId` = ?"
    else -> "UPDATE `EditionInlayCrossRef` SET `editionId` = ?,`inlayEditionId` = ?,`inlayEditionDefId` = ?,`type` = ? WHERE `editionId` = ? AND `inlayEditionId` = ?"
  }

  override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
    when(id) {
      0 -> {
        val _tmpEntity: EditionEntity = entity as EditionEntity
        statement.bindLong(1, _tmpEntity.editionId)
        statement.bindLong(2, _tmpEntity.editionDefId.toLong())
        val _tmp: Int = if (_tmpEntity.visible) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val converters: Converters = dao.converters
        val _tmp_1: LocalDate? = _tmpEntity.publicationDate
        // This uses the same LocalDate.toString() text as the insert adapter, so updated and
        // inserted rows read back alike.
        val _tmp_2: String? = _tmp_1?.toString()
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_2)
        }
        val _tmp_3: LocalDateTime? = _tmpEntity.validFrom
        val _tmp_4: String? = Converters.localDateTimeToString(_tmp_3)
        if (_tmp_4 == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp_4)
        }
        val _tmp_5: LocalDateTime? = _tmpEntity.validTo
        val _tmp_6: String? = Converters.localDateTimeToString(_tmp_5)
        if (_tmp_6 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_6)
        }
        val _tmp_7: LocalDateTime? = _tmpEntity.updatedAt
        val _tmp_8: String? = Converters.localDateTimeToString(_tmp_7)
        if (_tmp_8 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_8)
        }
        statement.bindString(8, _tmpEntity.type)
        val _tmpThumbnailImage: String? = _tmpEntity.thumbnailImage
        if (_tmpThumbnailImage == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpThumbnailImage)
        }
        val _tmpCoverImage: String? = _tmpEntity.coverImage
        if (_tmpCoverImage == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpCoverImage)
        }
        val _tmpCoverImageRatio: Float? = _tmpEntity.coverImageRatio
        if (_tmpCoverImageRatio == null) {
          statement.bindNull(11)
        } else {
          // As on insert, the Float ratio is widened to Double.
          statement.bindDouble(11, _tmpCoverImageRatio.toDouble())
        }
        val _tmp_9: LocalDateTime? = _tmpEntity.coverImageUpdateTimestamp
        val _tmp_10: String? = Converters.localDateTimeToString(_tmp_9)
        if (_tmp_10 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_10)
        }
        // Parameter 13 is the WHERE key and takes the same value as parameter 1; for editionId 42
        // the statement sets editionId = 42 WHERE editionId = 42, so the key itself never changes.
        statement.bindLong(13, _tmpEntity.editionId)
      }
      else -> {
        val _tmpEntity: EditionInlayCrossRef = entity as EditionInlayCrossRef
        statement.bindLong(1, _tmpEntity.editionId)
        statement.bindLong(2, _tmpEntity.inlayEditionId)
        statement.bindLong(3, _tmpEntity.inlayEditionDefId.toLong())
        // The inlay type is stored by its constant name.
        val _tmp_1: String = when(_tmpEntity.type.ordinal) {
          // This is the same ordinal-to-name mapping as the insert adapter; the two must change
          // together if the enum changes.
          0 -> "INTERSTITIAL"
          1 -> "UNKNOWN"
          else -> throw NoWhenBranchMatchedException()
        }
        statement.bindString(4, _tmp_1)
        // Parameters 5 and 6 form the composite key, so a row is found only when both editionId
        // and inlayEditionId match.
        statement.bindLong(5, _tmpEntity.editionId)
        statement.bindLong(6, _tmpEntity.inlayEditionId)
      }
    }
  }
}
