/*
 * Reads an article's picture rows once, off the main thread, and exposes them as a nullable state
 * flow for the activity to observe. Null means the load has not finished, and an empty list means
 * the article has no matching rows. The load starts in init on viewModelScope, so clearing the
 * view model first cancels it.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui4.ArticleAssetArgs
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** One picture of an article as ArticleAssetActivity shows it. */
data class ArticleAssetItem(
    val assetId: Long,
    val path: String,
    val title: String,
    val caption: String,
    val author: String,
)

/**
 * The pictures of the article [args] names, read once from the e-paper database (table
 * EditionArticleAssetEntity, asset type PIC) in asset order. [assets] is null until they are
 * loaded.
 */
class ArticleAssetViewModel(
    private val args: ArticleAssetArgs,
    private val database: EpaperDatabase,
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val assetsState = MutableStateFlow<List<ArticleAssetItem>?>(null)
    val assets: StateFlow<List<ArticleAssetItem>?> = assetsState.asStateFlow()

    init {
        viewModelScope.launch {
            // The query blocks, so it runs on Dispatchers.IO, and the result is assigned in one
            // step once the whole list is built.
            assetsState.value = withContext(Dispatchers.IO) { loadPictures(args.articleId) }
        }
    }

    private fun loadPictures(articleId: Long): List<ArticleAssetItem> {
        // Raw SQL through the database's open helper, with articleId and "PIC" as bound arguments;
        // ORDER BY assetId keeps the picture order the same on every load.
        val cursor = database.openHelper.readableDatabase.query(
            "SELECT assetId, path, assetTitle, assetCaption, assetAuthor FROM EditionArticleAssetEntity " +
                "WHERE ArticleId = ? AND assetType = ? ORDER BY assetId",
            arrayOf<Any?>(articleId, "PIC"),
        )
        // use closes the cursor even if reading a row throws.
        return cursor.use {
            buildList {
                while (it.moveToNext()) {
                    // Columns are read by position in the SELECT order, so a change to the column
                    // list must move these indices with it; a null text column becomes an empty
                    // string.
                    add(
                        ArticleAssetItem(
                            assetId = it.getLong(0),
                            path = it.getString(1) ?: "",
                            title = it.getString(2) ?: "",
                            caption = it.getString(3) ?: "",
                            author = it.getString(4) ?: "",
                        )
                    )
                }
            }
        }
    }
}
