/*
 * Delivers each value collected from a flow to one target chosen by an integer kind that is fixed
 * at construction. On every emit, the value and the stored target are cast to the types that kind
 * expects, so the kind and target must match or the cast throws ClassCastException. The branches
 * update screen and view-model state, handle bookmark navigation and undo snackbars, and schedule
 * WorkManager jobs for edition downloads and purchase acknowledgement. Others show in-app update,
 * onboarding, messaging and permission prompts and bind a few views. The handler keeps no state
 * beyond its two constructor values.
 */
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
import app.billing2.BillingController
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import de.dorvonor.oneplatform.features.epaper.worker.CleanupOldEditionsWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionPeriodicWorker
import de.dorvonor.oneplatform.features.epaper.worker.enqueueEditionDownload
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.main.fragment.StartFragment
import app.billing.BillingManager
import billing.PurchaseInfo
import app.bookmark2.BookmarkAction
import app.bookmark2.BookmarkViewModel
import app.bookmark2.BookmarkViewState
import app.bookmark2.OpenArticleAction
import app.bookmark2.SnackbarBookmarkDeletedState
import app.core4.BaseStateViewModel
import app.core4.UiState
import app.coroutine.InFlight
import app.main.EnableInAppMessages
import app.main.InvalidWebViewVersion
import app.main.BaseEventHandler
import app.main.WebViewVersionViewModel
import app.main.RequestNotificationPermission
import app.main.ScreenState
import app.navigation.Navigator as EpaperDownloadHolder
import app.main.ShowOnboarding
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import app.main.StartFlexibleUpdate
import app.main.UpdateDownloaded
import app.main.UpdateRequired
import app.podcast.search.PerformSearch
import app.podcast.search.BeltaTecViewModel
import app.beltatec.PerformSearchEvent
import app.beltatec.BeltaTecViewModel as BeltaTecVm
import app.snackbar.SnackbarActivity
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

class EventHandler(val kind: Int, val target: Any?) : FlowCollector<Any?> {
	/**
	 * Takes a coroutine scope first, but neither stores nor uses it; only target and kind reach
	 * the primary constructor, in swapped order.
	 */
	constructor(
		@Suppress("UNUSED_PARAMETER")
		client: kotlinx.coroutines.CoroutineScope,
		target: Any?,
		kind: Int
	) : this(kind, target)

	override suspend fun emit(value: Any?) {
		// There is no else branch, so a value emitted for an unlisted kind is dropped without
		// effect.
		when (kind) {
			0 -> {
				val state = value as ScreenState
				(target as ViewModelEvents).updateState { state }
			}
			7 -> {
				val event = value as BookmarkAction
				val bookmarkFragment = target as BookmarkFragment
				when (event) {
					is OpenArticleAction -> {
						// The fragment's service turns the article URL into a navigation action,
						// and the fragment's own controller navigates with it.
						val action = bookmarkFragment.service.buildContentUri(event.url, null)
						bookmarkFragment.findNavController().navigate(action)
					}
					is SnackbarBookmarkDeletedState -> {
						val deletedArticle = event.article
						val activity = bookmarkFragment.activity
						// A fragment detached from its activity skips the snackbar, while an
						// attached activity that lacks SnackbarActivity throws.
						if (activity != null) {
							if (activity !is SnackbarActivity) {
								throw IllegalStateException("Activity must implement SnackbarActivity")
							}

							// The undo action hands the deleted article back to the fragment, and
							// nothing runs when the snackbar times out.
							activity.showSnackbar(
								message = bookmarkFragment.getString(R.string.snackbar_article_deleted_message),
								actionLabel = bookmarkFragment.getString(R.string.snackbar_article_deleted_undo),
								duration = Snackbar.LENGTH_LONG,
								action = {
									bookmarkFragment.onArticleRestored(deletedArticle)
								},
								onDismiss = null
							)
						}
					}
				}
			}
			8 -> {
				val viewState = value as BookmarkViewState
				(target as BookmarkViewModel).updateState { viewState }
			}
			14 -> {
				val purchases = value as List<PurchaseInfo>
				val fragment = target as DeveloperSettingsFragment

				if (purchases.isNotEmpty()) {
					// Each pass overwrites the same text view, so with three purchases only the
					// third stays shown.
					for (p in purchases) {
						fragment.binding.textPurchase.text = p.toString()
					}
				}

				// Only the first purchase listing the epaper_edition product is consumed, and any
				// others are left alone.
				val edition = purchases.firstOrNull { it.products.contains("epaper_edition") }
				if (edition != null) {
					timber.log.Timber.d("Purchase Token for $edition")
					fragment.purchaseController.consumePurchase(edition.purchaseToken)
				}
			}
			2 -> {
				val editionDef = value as EditionDef?
				val workManager = (target as EpaperDownloadHolder).workManager

				// A null edition switches automatic downloads off, which the else branch handles.
				if (editionDef != null) {
					// enqueue download
					val date = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
					enqueueEditionDownload(
						workManager,
						editionDef.id,
						date,
						true
					)

					// Repeats every 8 hours, only on a connected network with battery not low, and
					// passes the edition id as EPAPER_DEF_ID; failures retry with linearly growing
					// delays from the WorkManager minimum backoff.
					val builder = PeriodicWorkRequestBuilder<DownloadEditionPeriodicWorker>(8, TimeUnit.HOURS)
						.setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED, requiresBatteryNotLow = true))
						.setInputData(workDataOf("EPAPER_DEF_ID" to editionDef.id))
						.setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)

					val localDateTimeNow = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin"))
					val startTime = LocalTime(6, 0)
					val stopTime = LocalTime(22, 0)

					// Picks the first run inside the 06:00 to 22:00 window: 05:30 and exactly
					// 06:00 both give today 06:00, 14:00 gives today 22:00, and 23:15 gives
					// tomorrow 06:00.
					val targetDate = when {
						localDateTimeNow.time <= startTime -> LocalDateTime(localDateTimeNow.date, startTime)
						localDateTimeNow.time > startTime && localDateTimeNow.time <= stopTime ->
							LocalDateTime(localDateTimeNow.date, stopTime)
						else -> {
							val nextDate = localDateTimeNow.date.plus(1, DateTimeUnit.DAY)
							LocalDateTime(nextDate, startTime)
						}
					}

					timber.log.Timber.d("Next scheduled epaper download is $targetDate")
					// Converts the Berlin wall-clock target to epoch milliseconds so the first
					// periodic run lands on it rather than right after enqueueing.
					builder.setNextScheduleTimeOverride(targetDate.toInstant(TimeZone.of("Europe/Berlin")).toEpochMilliseconds())
					// UPDATE keeps a single periodic job under this name and replaces its
					// definition, so a later call with another edition id does not add a second
					// schedule.
					workManager.enqueueUniquePeriodicWork("DownloadEditionWorkerPeriodic", ExistingPeriodicWorkPolicy.UPDATE, builder.build())

					// The daily cleanup follows the same switch: it is scheduled while downloads
					// are on and cancelled together with them below.
					workManager.enqueueUniquePeriodicWork(
						"CleanupOldEditionsWorker",
						ExistingPeriodicWorkPolicy.UPDATE,
						PeriodicWorkRequestBuilder<CleanupOldEditionsWorker>(1, TimeUnit.DAYS)
							.setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
							.build()
					)
				} else {
					timber.log.Timber.d("Cancel automatic epaper downloads")
					// These names must match the ones used when enqueueing above, or the
					// cancellation misses the running schedules.
					workManager.cancelUniqueWork("DownloadEditionWorkerPeriodic")
					workManager.cancelUniqueWork("CleanupOldEditionsWorker")
				}
			}
			3 -> {
				val purchase = value as AcknowledgePurchase
				val workManager = (target as BillingController).workManager

				// The acknowledgement waits only for network; it asks to run expedited and runs as
				// normal work once the expedited quota is used up.
				val ackRequest = OneTimeWorkRequestBuilder<AcknowledgePurchaseWorker>()
					.setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
					.setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
					.setInputData(
						Data.Builder()
							.putString(
								"ACKNOWLEDGE_PURCHASE_WORKER_DATA",
								Json.encodeToString(AcknowledgePurchase.serializer(), purchase)
							)
							.build()
					)
					.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
					.build()
				// Each purchase token gets its own work name, so two purchases run two workers
				// while one token is queued at most once.
				val uniqueWorkName = purchase.purchaseToken.let { "AcknowledgePurchaseWorker-$it" }
				// KEEP leaves unfinished work under this name in place and drops the new request,
				// so repeated emissions for one token do not restart it.
				workManager.enqueueUniqueWork(
					uniqueWorkName,
					ExistingWorkPolicy.KEEP,
					listOf(ackRequest)
				)
			}
			// The emitted value is ignored, and every emission sets the flag back to false.
			4 -> (target as MutableState<Boolean>).value = false
			// Both search kinds wrap the emitted string as a search event for their own view-model
			// type.
			5 -> (target as BeltaTecViewModel).onEvent(PerformSearch(value as String))
			6 -> (target as BeltaTecVm).onEvent(PerformSearchEvent(value as String))
			// The value only has to be a UiState here; whether it fits the view model's own state
			// type is not checked at this point.
			11 -> (target as BaseStateViewModel<*, *>).setState(value as UiState)
			12 -> {
				val task = value as BaseEventHandler
				val activity = target as MainActivity
				when (task) {
					is StartFlexibleUpdate -> {
						// Request code 1 tags the result of the flexible update flow, and a
						// failure to send the update intent is only logged.
						try {
							(activity.unusedLazyP.value as WebViewVersionViewModel).appUpdateManager.startUpdateFlowForResult(
								task.appUpdateInfo,
								activity,
								AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
								1
							)
						} catch (e: IntentSender.SendIntentException) {
							timber.log.Timber.e(e, "Error updating app")
						}
					}
					is UpdateRequired -> {
						val uri = task.uri
						timber.log.Timber.w(task.reason)
						// Because the dialog is not cancelable, back presses cannot close it, and
						// the user must either open the given URI or dismiss.
						AlertDialog.Builder(activity)
							.setTitle(R.string.app_update_required_title)
							.setMessage(R.string.app_update_required_message)
							.setCancelable(false)
							.setPositiveButton(R.string.app_update_required_update) { _, _ ->
								activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
							}
							.setNegativeButton(R.string.app_update_required_dismiss) { dialog, _ -> dialog.dismiss() }
							.show()
					}
					// The snackbar stays until acted on, and its action completes the downloaded
					// flexible update, which restarts the app.
					UpdateDownloaded -> activity.showSnackbar(
						message = activity.getString(R.string.app_update_downloaded_message),
						undoAction = activity.getString(R.string.app_update_downloaded_restart),
						duration = Snackbar.LENGTH_INDEFINITE,
						undoCallback = { _: Any? -> (activity.unusedLazyP.value as WebViewVersionViewModel).appUpdateManager.completeUpdate() },
						dismissCallback = null
					)
					is InvalidWebViewVersion -> activity.showSnackbar(activity.getString(R.string.webview_version_outdated), null, Snackbar.LENGTH_LONG, null, null)
					is ShowOnboarding -> {
						val intent = Intent(activity, OnboardingActivity::class.java)
						// Clearing the task removes the main activity from the back stack, and its
						// deep link URI travels on as the intent data.
						intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
						intent.data = activity.deepLinkUri
						activity.startActivity(intent)
					}
					EnableInAppMessages -> {
						// After do-not-disturb is lifted, a message held back while it was on is
						// popped and shown here; null means none was waiting.
						timber.log.Timber.v("Batch: setDoNotDisturbEnabled to false")
						Batch.Messaging.setDoNotDisturbEnabled(false)
						val message = Batch.Messaging.popPendingMessage()
						if (message != null) {
							Batch.Messaging.show(activity, message)
						}
					}
					RequestNotificationPermission -> {
						// POST_NOTIFICATIONS is a runtime permission only from API 33, so older
						// versions skip the request.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
							activity.activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS")
						}
					}
				}
			}
			13 -> {
				val region = value as Region?
				val fragment = target as StartFragment

				with(fragment.binding) {
					// A null region hides the label and clears its text.
					textRegion.isVisible = region != null
					textRegion.text = region?.name
				}
			}
		}
	}
}
