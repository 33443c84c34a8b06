/*
 * Loads one PDF page from a file and keeps re-rendering it as the preview container changes size.
 * Each container size fits the page, writes scale and page size into the DownloadViewModel, and
 * builds a tile grid. That grid feeds a TileRenderLambda, combined with renderFlow and the
 * config's trigger states. Results are collected into a FeatureSwitchHandler, and completion runs
 * the ContinuationLambda.
 */
package app.download

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

import app.coroutine.BitmapRegionTile
import app.coroutine.BitmapZoomSize
import app.coroutine.PdfPage
import app.coroutine.TileGrid

import app.dispatch.FeatureSwitchHandler

import app.factories.TileRenderLambda

import app.mapping.MappedFlow

import app.modules.ContinuationLambda
import app.modules.EventFlow

import app.render.PageConfig

import flows.TransformingFlow

import java.io.IOException

import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

import timber.log.Timber

class PageLoadTask(
  val source: FileImageSource,
  val previewState: DownloadViewModel,
  val scope: CoroutineScope,
  val renderFlow: Flow<Any?>,
  val pageIndex: Int
) {

  suspend fun load(coroutineScope: CoroutineScope) {
    // The snapshot state is read on Dispatchers.Main, while the later flowOn moves the operators
    // below it to Default.
    val containerSizes = snapshotFlow(PreviewStateReader(previewState, 2)).flowOn(Dispatchers.Main)
    val sizeFlow: Flow<IntSize> = EventFlow(TransformingFlow(containerSizes, 7), 5)

    // The page is opened on IO; an IOException is logged, isVisible is set to true and load
    // returns without collecting any size.
    val document = try {
      withContext(Dispatchers.IO) {
        PdfPage(source.openDescriptor())
      }
    } catch (e: IOException) {
      Timber.e(e, "Failed to open PDF page $source")
      previewState.isVisible.value = true
      return
    }
    val page = document.page

    val config = PageConfig(page, scope + Dispatchers.IO, 100.milliseconds)

    // transformLatest cancels the grid and the combined render flow of an older size as soon as a
    // newer size is emitted.
    sizeFlow
      .transformLatest { containerSize ->
        // Fit the page into the container, then split it into level x level tiles for each zoom level.
        previewState.scale.floatValue = min(
          containerSize.width.toFloat() / page.width,
          containerSize.height.toFloat() / page.height
        )
        // Example: a 1000x800 container and a 500x1000 page give min(2.0, 0.8) = 0.8, so pageSize
        // is 400x800 after truncation.
        val scale = previewState.scale.floatValue
        val pageSize = IntSize((page.width * scale).toInt(), (page.height * scale).toInt())
        previewState.pageSize.value = pageSize

        val viewport = IntRect(IntOffset.Zero, containerSize)
        val baseTile = BitmapRegionTile(1, pageSize, IntRect(IntOffset.Zero, pageSize))

        // Levels run from 2 up to pageIndex; when pageIndex is below 2 the range is empty and the
        // grid holds only the base tile.
        val levels = (2..pageIndex).map { level ->
          val tile = (pageSize.toSize() / level.toFloat()).let {
            IntSize(it.width.toInt(), it.height.toInt())
          }
          val tiles = ArrayList<BitmapRegionTile>(level * level)
          // Tiles are added column by column, each column from top to bottom.
          for (column in 0 until level) {
            for (row in 0 until level) {
              val last = level - 1
              val left = column * tile.width
              val top = row * tile.height
              // The last column and row stretch to the page edge.
              val right = if (column == last) pageSize.width else (column + 1) * tile.width
              val bottom = if (row == last) pageSize.height else (row + 1) * tile.height
              tiles.add(BitmapRegionTile(level, pageSize, IntRect(left, top, right, bottom)))
            }
          }
          BitmapZoomSize(level) to tiles
        }.toMap()
        val grid = TileGrid(baseTile, levels)

        // distinctUntilChanged keeps combine from rerunning when the trigger repeats an equal
        // value.
        val tileStates = MappedFlow(config.trigger, 3).distinctUntilChanged()

        @Suppress("UNCHECKED_CAST")
        emitAll(
          combine(
            renderFlow,
            tileStates,
            TileRenderLambda(pageIndex, grid, config, viewport, null) as suspend (Any?, Any?) -> Any?
          )
        )
      }
      .onCompletion(
        @Suppress("UNCHECKED_CAST")
        (ContinuationLambda(document, source, null) as suspend FlowCollector<Any?>.(Throwable?) -> Unit)
      )
      .flowOn(Dispatchers.Default)
      .collect(FeatureSwitchHandler(29, previewState))
  }
}
