package epaper.download

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.article.store.ArticleRelationDao
import app.article.store.EditionDao
import app.edition.entity.ArticleEntityWithAssets
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionEntity
import app.edition.entity.EditionInlayCrossRef
import app.edition.entity.InlayType
import app.math.Converters
import de.dorvonor.oneplatform.features.epaper.data.remote.models.InlayEditionDef
import kotlinx.datetime.LocalDate
import timber.log.Timber

/*
 * The writes and small reads of the e-paper database that the download, inlay and delete code
 * calls on the edition and article DAOs. Every value is bound as a parameter; each call runs in
 * one Room transaction.
 */

/*
 * An edition row is updated in place rather than replaced: a REPLACE deletes the old row first,
 * and that delete would cascade to the edition's download mark and last visited page.
 */
private const val EDITION_INSERT =
    "INSERT OR IGNORE INTO `EditionEntity` (`editionId`,`editionDefId`,`visible`,`publicationDate`,`validFrom`,`validTo`,`updatedAt`,`type`,`thumbnailImage`,`coverImage`,`coverImageRatio`,`coverImageUpdateTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

/** Articles of the pages of one edition (bound: editionId). */
private const val ARTICLES_OF_EDITION =
    "SELECT `articleId` FROM `EditionPageArticleCrossRef` WHERE `pageDocId` IN (SELECT `pageDocId` FROM `EditionPageEntity` WHERE `editionId` = ?)"

private const val EDITION_UPDATE =
    "UPDATE `EditionEntity` SET `editionDefId` = ?,`visible` = ?,`publicationDate` = ?,`validFrom` = ?,`validTo` = ?,`updatedAt` = ?,`type` = ?,`thumbnailImage` = ?,`coverImage` = ?,`coverImageRatio` = ?,`coverImageUpdateTimestamp` = ? WHERE `editionId` = ?"

private fun androidx.sqlite.db.SupportSQLiteDatabase.upsertEdition(edition: EditionEntity) {
    val args = editionArgs(edition)
    execSQL(EDITION_UPDATE, args.copyOfRange(1, args.size) + args[0])
    execSQL(EDITION_INSERT, args)
}

private suspend fun <T> RoomDatabase.write(block: (androidx.sqlite.db.SupportSQLiteDatabase) -> T): T =
    withTransaction { block(openHelper.writableDatabase) }

private fun editionArgs(edition: EditionEntity): Array<Any?> = arrayOf(
    edition.editionId,
    edition.editionDefId,
    if (edition.visible) 1 else 0,
    edition.publicationDate.toString(),
    Converters.toDbString(edition.validFrom),
    Converters.toDbString(edition.validTo),
    Converters.toDbString(edition.updatedAt),
    edition.type,
    edition.thumbnailImage,
    edition.coverImage,
    edition.coverImageRatio?.toDouble(),
    Converters.toDbString(edition.coverImageUpdateTimestamp),
)

/** Stores (or replaces) the edition rows. */
suspend fun EditionDao.insertPages(editions: List<EditionEntity>) {
    db.write { sql -> editions.forEach { sql.upsertEdition(it) } }
}

/**
 * Stores the rows of an inlay edition and links it to its parent edition [parentEditionId] with
 * the inlay's definition and kind.
 */
suspend fun EditionDao.insertInlayEditions(editions: List<EditionEntity>, entry: InlayEditionDef, parentEditionId: Long) {
    val type = InlayType.entries.firstOrNull { it.name.equals(entry.type, ignoreCase = true) } ?: InlayType.UNKNOWN
    db.write { sql ->
        editions.forEach { sql.upsertEdition(it) }
        sql.execSQL(
            "INSERT OR REPLACE INTO `EditionInlayCrossRef` (`editionId`,`inlayEditionId`,`inlayEditionDefId`,`type`) VALUES (?,?,?,?)",
            arrayOf<Any?>(parentEditionId, entry.editionId, entry.editionDefId, type.name),
        )
    }
}

/** Marks the edition as downloaded (or replaces the earlier mark). */
suspend fun EditionDao.insertDownloadTimestamp(edition: EditionDownloadTimestampEntity) {
    db.write { sql ->
        sql.execSQL(
            "INSERT OR REPLACE INTO `EditionDownloadTimestampEntity` (`editionId`,`downloadDateTime`,`isAutomaticDownload`) VALUES (?,?,?)",
            arrayOf<Any?>(edition.editionId, Converters.toDbString(edition.downloadDateTime), if (edition.isAutomaticDownload) 1 else 0),
        )
    }
}

/**
 * Takes back the download mark of an edition whose download failed, so it shows as not
 * downloaded and its pages are fetched again next time. [reason] is only logged.
 */
suspend fun EditionDao.revokeDownload(editionId: Long, reason: String?) {
    Timber.w("Revoke download of edition $editionId: $reason")
    db.write { sql ->
        sql.execSQL("DELETE FROM `EditionDownloadTimestampEntity` WHERE `editionId` = ?", arrayOf<Any?>(editionId))
        sql.execSQL(
            "DELETE FROM `EditionPageDownloadTimestampEntity` WHERE `pageDocId` IN (SELECT `pageDocId` FROM `EditionPageEntity` WHERE `editionId` = ?)",
            arrayOf<Any?>(editionId),
        )
    }
}

/**
 * Deletes what was downloaded for an edition and is kept outside its page rows: the download mark
 * and the articles of its pages (their assets and bookmarks go with them). The edition row stays,
 * so the issue list still shows it. Runs before the page rows are deleted, since the articles are
 * found through them.
 */
suspend fun EditionDao.deleteOld(editionId: Long) {
    db.write { sql ->
        sql.execSQL("DELETE FROM `EditionDownloadTimestampEntity` WHERE `editionId` = ?", arrayOf<Any?>(editionId))
        sql.execSQL("DELETE FROM `EditionArticleEntity` WHERE `articleId` IN ($ARTICLES_OF_EDITION)", arrayOf<Any?>(editionId))
    }
}

/** The same clean-up as [deleteOld], for an inlay edition that is removed with its parent. */
suspend fun EditionDao.deleteForEdition(editionId: Long) {
    deleteOld(editionId)
}

/** The inlay editions linked to edition [editionId]. */
suspend fun EditionDao.getInlays(editionId: Long): List<EditionInlayCrossRef> = db.write { sql ->
    val cursor: Cursor = sql.query(
        "SELECT `editionId`,`inlayEditionId`,`inlayEditionDefId`,`type` FROM `EditionInlayCrossRef` WHERE `editionId` = ?",
        arrayOf<Any?>(editionId),
    )
    cursor.use {
        buildList {
            while (it.moveToNext()) {
                val type = InlayType.entries.firstOrNull { t -> t.name == it.getString(3) } ?: InlayType.UNKNOWN
                add(EditionInlayCrossRef(it.getLong(0), it.getLong(1), it.getInt(2), type))
            }
        }
    }
}

/** Deletes the edition rows [ids] and their links as inlays; an empty list does nothing. */
suspend fun EditionDao.deleteIds(ids: List<Long>) {
    if (ids.isEmpty()) return
    db.write { sql ->
        ids.forEach { id ->
            sql.execSQL("DELETE FROM `EditionInlayCrossRef` WHERE `inlayEditionId` = ?", arrayOf<Any?>(id))
            sql.execSQL("DELETE FROM `EditionEntity` WHERE `editionId` = ?", arrayOf<Any?>(id))
        }
    }
}

/**
 * Stores the articles of page [pageDocId] with their assets, and links each to the page with the
 * edition's definition id [subscriptionId] and publication date [edition].
 */
suspend fun ArticleRelationDao.insertArticles(
    articles: List<ArticleEntityWithAssets>,
    pageDocId: Long,
    edition: LocalDate,
    subscriptionId: Int,
) {
    database.write { sql ->
        articles.forEach { article ->
            val a = article.entity
            sql.execSQL(
                "INSERT OR REPLACE INTO `EditionArticleEntity` (`articleId`,`author`,`body`,`bodyClean`,`title`,`department`,`headline`,`subline`) VALUES (?,?,?,?,?,?,?,?)",
                arrayOf<Any?>(a.articleId, a.author, a.body, a.bodyClean, a.title, a.department, a.headline, a.subline),
            )
            article.assets.forEach { asset ->
                sql.execSQL(
                    "INSERT OR REPLACE INTO `EditionArticleAssetEntity` (`assetId`,`articleId`,`assetSubType`,`assetAuthor`,`pathType`,`type`,`assetCaption`,`assetType`,`path`,`assetTitle`,`assetAudioProjectId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                    arrayOf<Any?>(
                        asset.assetId, asset.articleId, asset.assetSubType, asset.assetAuthor, asset.pathType, asset.type,
                        asset.assetCaption, asset.assetType.name, asset.path, asset.assetTitle, asset.assetAudioProjectId,
                    ),
                )
            }
            sql.execSQL(
                "INSERT OR REPLACE INTO `EditionPageArticleCrossRef` (`pageDocId`,`articleId`,`editionDefId`,`publicationDate`) VALUES (?,?,?,?)",
                arrayOf<Any?>(pageDocId, a.articleId, subscriptionId, edition.toString()),
            )
        }
    }
}

/**
 * The downloaded editions whose download is older than [cutoff], with their download mark and last
 * visited page; the daily clean-up picks the automatic ones among them. Dates are stored as ISO
 * text, so comparing the text compares the times.
 */
suspend fun EditionDao.findAllEditionWithDownloadByLaterAsDate(
    cutoff: kotlinx.datetime.LocalDateTime,
): List<app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity> {
    val ids = db.write { sql ->
        sql.query(
            "SELECT `editionId` FROM `EditionDownloadTimestampEntity` WHERE `downloadDateTime` < ?",
            arrayOf<Any?>(Converters.toDbString(cutoff)),
        ).use { cursor -> buildList { while (cursor.moveToNext()) add(cursor.getLong(0)) } }
    }
    return ids.mapNotNull { findEdition(it) }
}

/** Stores (or replaces) the edition rows of every page result in [list]; null entries are skipped. */
suspend fun EditionDao.insertAll(list: List<de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto?>) {
    insertPages(list.filterNotNull().flatMap { it.toEditionItems() })
}

/** Stores (or replaces) the link between an edition and one of its inlay editions. */
suspend fun EditionDao.insert(crossRef: EditionInlayCrossRef) {
    db.write { sql ->
        sql.execSQL(
            "INSERT OR REPLACE INTO `EditionInlayCrossRef` (`editionId`,`inlayEditionId`,`inlayEditionDefId`,`type`) VALUES (?,?,?,?)",
            arrayOf<Any?>(crossRef.editionId, crossRef.inlayEditionId, crossRef.inlayEditionDefId, crossRef.type.name),
        )
    }
}

/** The edition DAO of the database, under the name the paging code uses. */
fun de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase.editionDao(): EditionDao = issueDao()

/** The newest stored edition of definition [editionDefId], or null when none is stored. */
suspend fun EditionDao.getTop1(editionDefId: Int): EditionEntity? = db.write { sql ->
    sql.query(
        "SELECT `editionId`,`editionDefId`,`visible`,`publicationDate`,`validFrom`,`validTo`,`updatedAt`,`type`,`thumbnailImage`,`coverImage`,`coverImageRatio`,`coverImageUpdateTimestamp` FROM `EditionEntity` WHERE `editionDefId` = ? ORDER BY `publicationDate` DESC LIMIT 1",
        arrayOf<Any?>(editionDefId),
    ).use { c ->
        if (!c.moveToFirst()) return@use null
        EditionEntity(
            editionId = c.getLong(0),
            editionDefId = c.getInt(1),
            visible = c.getInt(2) != 0,
            publicationDate = LocalDate.parse(c.getString(3)),
            validFrom = Converters.toLocalDateTime(c.getString(4))!!,
            validTo = Converters.toLocalDateTime(c.getString(5))!!,
            updatedAt = Converters.toLocalDateTime(c.getString(6))!!,
            type = c.getString(7),
            thumbnailImage = if (c.isNull(8)) null else c.getString(8),
            coverImage = if (c.isNull(9)) null else c.getString(9),
            coverImageRatio = if (c.isNull(10)) null else c.getFloat(10),
            coverImageUpdateTimestamp = if (c.isNull(11)) null else Converters.toLocalDateTime(c.getString(11)),
        )
    }
}

/**
 * Deletes every stored edition of definition [editionDefId] that is not downloaded; downloaded
 * ones keep their rows, pages and files until they are deleted on purpose.
 */
suspend fun EditionDao.deleteById(editionDefId: Int) {
    db.write { sql ->
        sql.execSQL(
            "DELETE FROM `EditionEntity` WHERE `editionDefId` = ? AND `editionId` NOT IN (SELECT `editionId` FROM `EditionDownloadTimestampEntity`)",
            arrayOf<Any?>(editionDefId),
        )
    }
}

/** Stores the editions, replacing rows that exist already. */
suspend fun EditionDao.upsert(editions: List<EditionEntity>) {
    insertPages(editions)
}
