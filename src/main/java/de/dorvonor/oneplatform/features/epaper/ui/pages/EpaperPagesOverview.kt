package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.core4.BaseStateViewModel
import app.edition.entity.EditionPageEntityWithBoxes
import app.epaper.data.EditionFileStore
import epaper.download.EditionPageQueries
import epaper.pages.EpaperPagesOverviewDialogArgs
import epaper.pages.Page
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.datetime.toKotlinLocalDate

/** The pages overview of an edition: its date and its pages, null until they are read. */
data class EpaperPagesOverviewState(
    val editionDate: LocalDate,
    val pages: List<Page>?,
)

/** What the reader does in the pages overview. */
sealed class EpaperPagesOverviewEvent {
    /** Picks the page [pageDocId]; the pages screen moves to it. */
    data class PageSelected(val pageDocId: EpaperPageId) : EpaperPagesOverviewEvent()
}

/** One-off effects of the pages overview that its fragment carries out. */
sealed class EpaperPagesOverviewEffect {
    /** Hands the picked page [pageDocId] back to the pages screen and closes the overview. */
    data class PagePicked(val pageDocId: EpaperPageId) : EpaperPagesOverviewEffect()
}

/**
 * The pages overview of the edition of [args]: the edition's pages (its own and its inlays') with
 * their thumbnails, as PageThumbnailMapper builds them; a picked page is sent as an effect.
 */
class EpaperPagesOverviewDialogViewModel(
    private val args: EpaperPagesOverviewDialogArgs,
    queries: EditionPageQueries,
    private val fileStore: EditionFileStore,
) : BaseStateViewModel<EpaperPagesOverviewState, EpaperPagesOverviewEvent>(
    EpaperPagesOverviewState(args.editionDate, null),
) {
    init {
        queries.observePages(args.editionId)
            .onEach { list -> setState { copy(pages = list.map(::toPage)) } }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: EpaperPagesOverviewEvent) {
        when (event) {
            is EpaperPagesOverviewEvent.PageSelected -> sendEffect { EpaperPagesOverviewEffect.PagePicked(event.pageDocId) }
        }
    }

    /** Inlay pages and page 1 take a row of their own; an inlay page's files lie under its own definition. */
    private fun toPage(item: EditionPageEntityWithBoxes): Page {
        val editionDefId = item.inlayEditionDefId ?: args.editionDefId
        val dir = fileStore.getEditionDir(editionDefId, args.editionDate.toKotlinLocalDate())
        return Page(
            pageDocId = item.entity.pageDocId,
            isDownloaded = item.downloadDateTime != null,
            department = item.entity.department,
            page = item.entity.pageNumber,
            image = File(dir, "${item.entity.pageDocId}_thumbnail").toString(),
            aspectRatio = (item.entity.originalPageWidth / item.entity.originalPageHeight).toFloat(),
            singleRow = item.inlayEditionDefId != null || item.entity.pageNumber == 1,
            isInlay = item.inlayEditionDefId != null,
        )
    }
}

/** The edition date as the pages overview, its article list and the search show it. */
internal val editionDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/**
 * The pages overview sheet, the source form of what PagesOverviewDialogContent draws in compiled
 * form: the edition's date over a grid of its pages, two a row (page 1 and inlay pages a row of
 * their own), each its thumbnail (or department) and number; a tap picks the page.
 */
@Composable
fun EpaperPagesOverviewDialogContent(
    viewModelState: StateFlow<EpaperPagesOverviewState>,
    onEvent: (EpaperPagesOverviewEvent) -> Unit,
) {
    val state by viewModelState.collectAsStateWithLifecycle()
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text(state.editionDate.format(editionDateFormat), style = MaterialTheme.typography.titleMedium)
        }
        items(state.pages.orEmpty(), key = { it.pageDocId }, span = { GridItemSpan(if (it.singleRow) maxLineSpan else 1) }) { page ->
            Column(
                Modifier.clickable { onEvent(EpaperPagesOverviewEvent.PageSelected(page.pageDocId)) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PageThumbnail(page)
                Text(page.page.toString(), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun PageThumbnail(page: Page) {
    val thumbnail by produceState<Bitmap?>(null, page.image) {
        value = withContext(Dispatchers.IO) { File(page.image).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) } }
    }
    val ratio = if (page.aspectRatio > 0f) page.aspectRatio else 0.7f
    Box(Modifier.fillMaxWidth(if (page.singleRow) 0.5f else 1f).aspectRatio(ratio), contentAlignment = Alignment.Center) {
        val bitmap = thumbnail
        if (bitmap != null) {
            Image(bitmap.asImageBitmap(), contentDescription = page.department, modifier = Modifier.fillMaxWidth())
        } else {
            Text(page.department, modifier = Modifier.padding(8.dp), style = MaterialTheme.typography.labelMedium)
        }
    }
}
