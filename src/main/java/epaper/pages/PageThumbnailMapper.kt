/*
 * Sits between a flow of page entities and the page list: each emitted list is mapped to Page rows
 * and forwarded to upstream as one immutable list. Thumbnail paths are built from the repository's
 * edition directory for the page's editionDefId and the fixed editionDate.
 */
package epaper.pages

import app.edition.entity.EditionPageEntityWithBoxes
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate
import java.io.File

internal class PageThumbnailMapper(
    private val upstream: FlowCollector<List<Page>>,
    private val fallbackEditionDefId: Int,
    private val storage: ArticleListViewModel,
    private val editionDate: LocalDate,
) : FlowCollector<List<EditionPageEntityWithBoxes>> {
    override suspend fun emit(value: List<EditionPageEntityWithBoxes>) {
        val x = value.map { item ->
            // use the same editionDefId as inlay if edition contains inlay
            val editionDefId = item.inlayEditionDefId ?: fallbackEditionDefId
            // The thumbnail path is the edition directory plus pageDocId and "_thumbnail", so
            // pageDocId 42 gives a file named 42_thumbnail; singleRow is true for inlay pages and
            // for page 1.
            Page(
                pageDocId = item.entity.pageDocId,
                isDownloaded = item.downloadDateTime != null,
                department = item.entity.department,
                page = item.entity.pageNumber,
                image = File(
                    storage.articleRepository.getEditionDir(
                        editionDefId,
                        editionDate
                    ), "[pageDocIc]_thumbnail".replace(
                        "[pageDocIc]",
                        item.entity.pageDocId.toString()
                    )
                ).toString(),
                aspectRatio = (item.entity.originalPageWidth / item.entity.originalPageHeight).toFloat(),
                singleRow = item.inlayEditionDefId != null || item.entity.pageNumber == 1,
                isInlay = item.inlayEditionDefId != null,
            )
        }.toImmutableList()
        // An empty input list still emits an empty list downstream.
        upstream.emit(x)

    }
}
