package app.handlers

import android.content.Intent
import android.content.IntentSender
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.batch.android.Batch
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.data.core.model.piano.AcknowledgePurchase
import de.dorvonor.oneplatform.data.core.worker.AcknowledgePurchaseWorker
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.main.fragment.StartFragment
import app.billing.BillingManager
import app.bookmark2.BookmarkViewState
import app.bookmark2.OpenArticleAction
import app.bookmark2.SnackbarBookmarkDeletedState
import app.core4.BaseStateViewModel
import app.core4.UiState
import app.coroutine.BitmapRegionTile
import app.coroutine.InFlight
import app.coroutine2.HomeRegionRepository
import app.flow.ItemProcessor
import app.imageview.TileCache
import app.main.EnableInAppMessages
import app.main.InvalidWebViewVersion
import app.main.BaseEventHandler
import app.main.WebViewVersionViewModel
import app.main.RequestNotificationPermission
import app.main.ScreenState
import app.main.StartFlexibleUpdate
import app.main.UpdateDownloaded
import app.main.UpdateRequired
import app.navigation4.NavigationSource
import app.podcast.search.PerformSearch
import app.podcast.search.BeltaTecViewModel
import app.beltatec.PerformSearchEvent
import app.beltatec.BeltaTecViewModel as BeltaTecVm
import app.sync.PendingItem
import app.snackbar.SnackbarActivity
import app.usecase.invokeUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json
import java.util.concurrent.TimeUnit

/**
 * Kinds 1, 9, 10 and the default kind of the R8-merged EventHandler, with
 * its loadStartupData (kind 9 and the default kind), moved here unchanged so that EventHandler's
 * kinds 0, 2 (the nightly e-paper download), 3, 4, 7, 8 (the bookmark screen), 11, 12 (MainActivity's start-up tasks), 13 (StartFragment's home region) and 14 (the developer screen's purchases) can
 * enter the build (kinds 5 and 6, the BeltaTec view models' search queries, are back in it). They wait for
 * classes not in the build yet: the e-paper tile cache (1), HomeRegionRepository, NavigationSource and invokeUseCase (9, default) and ItemProcessor/PendingItem (10). Left out of the build
 * (build/excluded.txt); each branch goes back into EventHandler.emit when its classes compile.
 */
class EventHandlerPending(val kind: Int, val target: Any?) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		when (kind) {
			1 -> {
				val visibleTiles = value as List<BitmapRegionTile>
				val tileCache = target as TileCache
				// Only tiles that are no longer visible are dropped. Their in-flight jobs are
				// cancelled first so they stop loading after their entries are gone.
				val keysToRemove = tileCache.loadingTiles.value.keys.filter { it !in visibleTiles }
				keysToRemove.forEach { key ->
					val coroutine = tileCache.loadingTiles.value[key]
					if (coroutine is InFlight) coroutine.job.cancel()
				}
				// Removes just the collected keys, so entries added after the snapshot was taken
				// are kept.
				tileCache.loadingTiles.update { it.minus(keysToRemove.toSet()) }
			}
			9 -> {
				// The cast only checks the type; the boolean itself is not used.
				value as Boolean
				loadStartupData()
			}
			10 -> {
				val completion = CompletableDeferred<Unit>()
				(target as ItemProcessor).process(PendingItem(value, completion))
				// Suspends until the processor completes this item, so the next upstream value is
				// not collected before then.
				completion.await()
			}
			else -> {
				value as Boolean
				loadStartupData()
			}
		}
	}

	suspend fun loadStartupData() {
		when (kind) {
			9 -> {
				val repository = target as HomeRegionRepository
				val result = try {
					Result.success(invokeUseCase(repository.loadRegionsUseCase, Unit))
				} catch (e: Throwable) {
					// Cancellation is rethrown so stopping the collector still works. Any other
					// failure is only logged, and the flow keeps running.
					if (e is CancellationException) {
						throw e
					}
					Result.failure(e)
				}
				val error = result.exceptionOrNull()
				if (error != null) {
					timber.log.Timber.w(error, "Error loading region during startup.")
				}
			}
			else -> {
				val source = target as NavigationSource
				val result = try {
					Result.success(invokeUseCase(source.loadNavigationUseCase, Unit))
				} catch (e: Throwable) {
					if (e is CancellationException) {
						throw e
					}
					Result.failure(e)
				}
				val error = result.exceptionOrNull()
				if (error != null) {
					timber.log.Timber.w(error, "Error loading navigation during startup.")
				}
			}
		}
	}
}
