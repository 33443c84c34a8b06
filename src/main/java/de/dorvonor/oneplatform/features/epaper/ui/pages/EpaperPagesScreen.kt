package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.coroutine.PdfPage
import de.dorvonor.oneplatform.R
import epaper.pages.Page2
import epaper.pages.PageChange
import epaper.pages.PageClickEvent
import epaper.pages.PagesEvent
import epaper.pages.PagesState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext

/**
 * The e-paper pages screen, the source form of the page list that PagesScreenLambda draws in
 * compiled form: the edition's pages side by side, one page a screen, opening at the page last
 * visited. Each page shows its PDF (the first page of the page's own PDF file, rendered to the
 * screen's width) once it is downloaded, its department and number until then. The page on screen
 * is reported as [PageChange]; a page index from [pageChanges] (a page picked in a dialog) moves
 * the pager there. A tap on a rendered page is reported as [PageClickEvent].
 */
@Composable
fun EpaperPagesScreen(
    state: StateFlow<PagesState>,
    onEvent: (PagesEvent) -> Unit,
    pageChanges: Flow<Int> = emptyFlow(),
) {
    val current by state.collectAsStateWithLifecycle()
    when (val shown = current) {
        is EpaperPagesViewModelState.Loaded -> PagesPager(shown, onEvent, pageChanges)
        EpaperPagesViewModelState.Empty -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.epaper_pages_empty))
        }
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun PagesPager(
    loaded: EpaperPagesViewModelState.Loaded,
    onEvent: (PagesEvent) -> Unit,
    pageChanges: Flow<Int>,
) {
    val pages = loaded.pages
    val pagerState = rememberPagerState(initialPage = loaded.initialPage.coerceIn(0, pages.lastIndex)) { pages.size }
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { onEvent(PageChange(it)) }
    }
    LaunchedEffect(pagerState, pageChanges) {
        // An unknown page comes as -1 and leaves the pager where it is.
        pageChanges.collect { index -> if (index in pages.indices) pagerState.scrollToPage(index) }
    }
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        key = { pages[it].pageDocId },
    ) { index ->
        PdfPageContent(index, pages[index], onEvent)
    }
}

/**
 * One page: its rendered PDF, on which a tap is reported as [PageClickEvent] (the tap point on the
 * page as shown, the page's shown size, unzoomed), so the view model opens the article box there;
 * its department and number while it is not rendered.
 */
@Composable
private fun PdfPageContent(index: Int, page: Page2, onEvent: (PagesEvent) -> Unit) {
    BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val widthPx = with(LocalDensity.current) { maxWidth.roundToPx() }
        val file = File(page.data.pdf)
        val bitmap by produceState<Bitmap?>(null, page.pageDocId, page.isDownloaded, widthPx) {
            value = if (page.isDownloaded && file.exists() && widthPx > 0) renderPage(file, widthPx) else null
        }
        val rendered = bitmap
        if (rendered != null) {
            Image(
                bitmap = rendered.asImageBitmap(),
                contentDescription = "${page.data.department} ${page.data.pageNumber}",
                modifier = Modifier
                    .fillMaxWidth()
                    .pointerInput(page.pageDocId) {
                        detectTapGestures { offset ->
                            onEvent(PageClickEvent(index, page.pageDocId, size, ScaleFactor(1f, 1f), offset))
                        }
                    },
            )
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(page.data.department, style = MaterialTheme.typography.titleMedium)
                Text(page.data.pageNumber.toString(), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** The PDF's page as a bitmap [width] pixels wide, its height by the page's aspect ratio. */
private suspend fun renderPage(file: File, width: Int): Bitmap = withContext(Dispatchers.IO) {
    val pdf = PdfPage(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
    try {
        val height = (width.toLong() * pdf.page.height / pdf.page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(AndroidColor.WHITE)
        pdf.page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        bitmap
    } finally {
        pdf.page.close()
        pdf.renderer.close()
        pdf.descriptor.close()
    }
}
