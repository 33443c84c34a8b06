package app.epaper.data

import app.article.store.EditionDao
import app.buildinfo.BuildInfo
import app.content.ArticleWithScore
import app.edition.entity.EditionArticleEntity
import api.client.ApiClient
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import device.services.ConnectivityFlowProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * The e-paper's data: the e-paper database and its DAOs, the e-paper API, the stored edition
 * settings and the downloaded files. [networkClient] is the context the network and disk work runs
 * on; [scope] outlives the screens, so work launched there (a bookmark change) finishes after they
 * are gone.
 */
class EpaperRepository(
    @JvmField val networkClient: CoroutineDispatcher,
    @JvmField val scope: CoroutineScope,
    @JvmField val store: EpaperPrefsStore,
    @JvmField val api: ApiClient,
    @JvmField val database: EpaperDatabase,
    @JvmField val fileStore: EditionFileStore,
    @JvmField val connectivity: ConnectivityFlowProvider,
    @JvmField val buildInfo: BuildInfo,
) {

    /** The picked edition and the edition definitions, kept in [store]. */
    val epaperSettingsStore: EpaperSettingsStore = EpaperSettingsStore(store)

    /**
     * The stored edition definition with the id [selected]; without a pick (or when the picked one
     * is gone) the default definition, else the first one; null while no definitions are stored.
     */
    suspend fun populateDef(selected: String?): EditionDef? {
        val defs = epaperSettingsStore.currentEditionDefs()
        return defs.firstOrNull { it.id.toString() == selected }
            ?: defs.firstOrNull { it.default }
            ?: defs.firstOrNull()
    }

    /**
     * The edition definitions the reader may pick from: fetched from the e-paper backend while none
     * are stored, then kept in and served from the stored list (EPAPER_DEFS), so a stream of it
     * follows each change of that list. Its only key is Unit.
     */
    val editionsState: Store<Unit, List<EditionDef>> =
        StoreBuilder.from(
            Fetcher.of { _: Unit ->
                api.getEditionDefs(api.retrofit.value).editionDefs
                    .map { EditionDef(it.id, it.name, it.newspaperName, it.editionName, it.default) }
            },
            SourceOfTruth.of(
                reader = { _: Unit -> epaperSettingsStore.editionDefs.map { it.ifEmpty { null } } },
                writer = { _: Unit, defs: List<EditionDef> -> epaperSettingsStore.saveEditionDefs(defs) },
            ),
        )
            .scope(scope)
            .build()

    /** The edition DAO; its paging query feeds the issue list. */
    val pageDao: EditionDao get() = database.issueDao()

    /**
     * Runs [action] each time the device comes back online after being offline, so a list that
     * failed to load without a network is loaded again. It returns only when the caller's scope is
     * cancelled.
     */
    suspend fun collectSuspend(action: suspend () -> Unit) {
        var wasOffline = false
        connectivity.buildConnectivityFlow().collect { state: Any? ->
            val online = state == true
            if (online && wasOffline) action()
            wasOffline = !online
        }
    }

    /**
     * Full-text search over the articles of edition [editionId]; [query] is an FTS4 MATCH
     * expression ("elec*"). One row per article and page, best match first. The score weighs each
     * term's hits in the article against its hits in all articles (from matchinfo 'pcx').
     */
    // ArticleWithScore is internal to the module; the JVM name stays plain for the Java callers.
    @JvmName("searchArticles")
    internal suspend fun searchArticles(editionId: Long, query: String): List<ArticleWithScore> =
        withContext(networkClient) {
            val sql = database.openHelper.readableDatabase
            sql.query(SEARCH_SQL, arrayOf<Any?>(query, editionId)).use { c ->
                buildList {
                    while (c.moveToNext()) {
                        val article = EditionArticleEntity(
                            c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.getString(6), c.getString(7),
                        )
                        add(
                            ArticleWithScore(
                                article = article,
                                pageDocId = c.getLong(8),
                                snippet = c.getString(9) ?: "",
                                assetPath = if (c.isNull(11)) null else c.getString(11),
                                score = score(c.getBlob(10)),
                            ),
                        )
                    }
                }.sortedByDescending { it.score }
            }
        }

    private fun score(matchInfo: ByteArray?): Double {
        if (matchInfo == null || matchInfo.size < 8) return 0.0
        val ints = ByteBuffer.wrap(matchInfo).order(ByteOrder.nativeOrder()).asIntBuffer()
        val phrases = ints.get(0)
        val columns = ints.get(1)
        var score = 0.0
        for (p in 0 until phrases) {
            for (col in 0 until columns) {
                val base = 2 + 3 * (p * columns + col)
                if (base + 1 >= ints.limit()) return score
                val hitsHere = ints.get(base)
                val hitsAll = ints.get(base + 1)
                if (hitsHere > 0 && hitsAll > 0) score += hitsHere.toDouble() / hitsAll
            }
        }
        return score
    }

    private companion object {
        const val SEARCH_SQL =
            "SELECT a.`articleId`, a.`author`, a.`body`, a.`bodyClean`, a.`title`, a.`department`, " +
                "a.`headline`, a.`subline`, x.`pageDocId`, " +
                "snippet(`EditionArticleFtsEntity`, '<b>', '</b>', '…', -1, 15), " +
                "matchinfo(`EditionArticleFtsEntity`, 'pcx'), " +
                "(SELECT `path` FROM `EditionArticleAssetEntity` WHERE `assetType` = 'PIC' " +
                "AND `articleId` = a.`articleId` LIMIT 1) " +
                "FROM `EditionArticleFtsEntity` " +
                "JOIN `EditionArticleEntity` a ON a.`rowid` = `EditionArticleFtsEntity`.`rowid` " +
                "JOIN `EditionPageArticleCrossRef` x ON x.`articleId` = a.`articleId` " +
                "JOIN `EditionPageEntity` p ON p.`pageDocId` = x.`pageDocId` " +
                "WHERE `EditionArticleFtsEntity` MATCH ? AND p.`editionId` = ?"
    }
}
