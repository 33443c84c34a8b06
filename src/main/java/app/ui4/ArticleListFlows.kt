package app.ui4

import app.article.store.PageArticleCrossRefDao
import app.edition.entity.ArticleEntityWithAssets
import app.edition.entity.AssetType
import app.epaper.data.EpaperRepository
import epaper.download.BookmarkedArticleQuery
import fontsize.FontSizeModel
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate

/*
 * The parts ArticlesViewModel builds its state from: the stored articles as Article2 items, the
 * list state made of them with the text size and the font size panel flag, and the collector
 * that makes each such state the screen's state.
 */

/** Sets the article text to the size [scale] (1.0 = normal). */
data class SubscriptionResultEffect(val scale: Float) : DtaEffect()

/** Opens the list of the edition's articles (the toolbar's list-content item). */
object OpenArticleListEffect : DtaAction()

/** The page–article links of the repository's e-paper database. */
val EpaperRepository.crossRefDao: PageArticleCrossRefDao
    get() = PageArticleCrossRefDao(database)

/**
 * Bookmarks the article [articleId], which is not bookmarked yet; like setBookmark it runs on the
 * repository's scope and flips the stored bookmark.
 */
fun BookmarkedArticleQuery.addBookmark(articleId: Long) = setBookmark(articleId)

/**
 * The stored articles of [source] as the article screen's items, each with the publication date
 * [publicationDate] (as "dd. MMMM yyyy"), its first picture and picture count, its first audio
 * asset and whether it is bookmarked. [owner] is the view model the list is read for.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ArticleQueryFlow(
    source: Flow<List<ArticleEntityWithAssets>>,
    owner: ArticlesViewModel,
    publicationDate: LocalDate?,
): Flow<List<Article2>> {
    val formattedDate = publicationDate?.let {
        DateTimeFormatter.ofPattern("dd. MMMM yyyy", Locale.getDefault()).format(it.toJavaLocalDate())
    }
    return source.map { entities -> entities.map { it.toArticle(formattedDate) } }
}

private fun ArticleEntityWithAssets.toArticle(formattedDate: String?): Article2 {
    val pictures = assets.filter { it.assetType == AssetType.PIC && it.path.isNotEmpty() }
    // An audio asset needs a non-zero asset id and a non-zero project id.
    val audio = assets.firstOrNull { it.assetType == AssetType.AUDIO && it.assetId != 0L && it.assetAudioProjectId != 0 }
    return Article2(
        articleId = entity.articleId,
        pageDocId = pageDocId,
        title = entity.title,
        headline = entity.headline,
        body = entity.body,
        department = entity.department,
        subline = entity.subline,
        author = entity.author,
        publicationDate = formattedDate ?: "",
        pic = pictures.firstOrNull()?.path ?: "",
        picCount = pictures.size,
        audioProjectId = audio?.assetAudioProjectId,
        audioContentId = audio?.assetId,
        isBookmarked = bookmarkEntity != null,
    )
}

/**
 * The article list state of [articles] at the text size [fontSize], opening at the article
 * [articleId] (the first one when it is not among them); no articles leave the screen in its
 * initial state.
 */
class EditionArticlesTransform(private val articleId: Long) {
    operator fun invoke(articles: List<Article2>, fontSize: FontSizeModel, fontSizeSettingOpen: Boolean): ArticleListViewState {
        if (articles.isEmpty()) return InitialArticleState
        val initialPage = articles.indexOfFirst { it.articleId == articleId }.coerceAtLeast(0)
        return Success(
            articles = articles.toImmutableList(),
            initialPage = initialPage,
            activeArticle = articles[initialPage],
            isFontSizeSettingOpen = fontSizeSettingOpen,
            fontSizeModel = fontSize,
        )
    }
}

/**
 * The article screen's state made anew from the latest value of each of [flows] (the articles, the
 * text size, the font size panel flag) by [calc].
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SwitchingFlow(flows: Array<out Flow<*>>, calc: EditionArticlesTransform): Flow<ArticleListViewState> =
    combine(
        flows[0] as Flow<List<Article2>>,
        flows[1] as Flow<FontSizeModel>,
        flows[2] as Flow<Boolean>,
    ) { articles, fontSize, open -> calc(articles, fontSize, open) }

/** Makes each state it collects the current state of [viewModel]. */
class ArticleListCollector(private val viewModel: ArticlesViewModel) : suspend (ArticleListViewState) -> Unit {
    override suspend fun invoke(value: ArticleListViewState) {
        viewModel.setState(value)
    }
}
