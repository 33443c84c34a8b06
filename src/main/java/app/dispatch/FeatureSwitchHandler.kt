/*
 * Routes each value collected from a flow to one of thirty branches, chosen by the caseIndex fixed
 * at construction, with target cast to whatever object that branch acts on. Branches push values
 * into view models, flows, channels and UI objects, switch Firebase collection from consent
 * results, navigate or dismiss dialogs, and run startup loads. Pairing caseIndex with the right
 * target type is a precondition: a mismatch fails with ClassCastException at the first emit.
 * applyConsents, handleState and loadStartupData are called from emit, and loadStartupData reads
 * caseIndex again to pick its own target type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import account.AccountFound
import account.AccountState
import account.Loading
import account.SignInFailed
import account.SignInFragment
import account.SignedIn
import analytics.AnalyticsInitializer
import analytics.OnboardingTracker
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.navigation.fragment.findNavController
import appinfo.AppInfoProvider
import archive.ArchiveFilter
import archive.ArchiveSelection
import archive.ArchiveSelectionViewModel
import archive.ArchiveViewModel
import billing.BillingFailed
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.KeyValueBuilder
import com.google.firebase.perf.FirebasePerformance
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import app.consent.ConsentManager
import content.ContentCache
import content.ContentSnapshot
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsSelectHomeRegionFragment
import dialog.DismissEvent
import dialog.EventDialog
import epapersettings.EpaperSettingsViewModel
import epaperviewer.EpaperCurrentState
import epaperviewer.EpaperViewerViewModel
import homeregion.AskPushPermission
import homeregion.DismissHomeRegion
import homeregion.HomeRegionViewModel
import homeregion.RegionPickerState
import homeregion.RegionPickerViewModel
import initializer.CrashlyticsInitializer
import initializer.PerformanceInitializer
import java.util.concurrent.CancellationException
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import listener.StateListener
import loading.LoadingState
import loadingui.LoadingStateHolder
import model.RelayItem
import mvi.SideEffect
import preview.PreviewState
import progress.ProgressController
import region.RegionStartup
import regionlist.RegionListViewModel
import relay.StateRelay
import search.SearchSuggestion
import search.SearchViewModel
import settings.SettingsOptions
import sheet.ClosableSheet
import sheet.CloseEvent
import sheet.StateChange
import timber.log.Timber
import tracking.ConsentType
import usecase.execute
import viewsupport.Api34Helper
import viewsupport.ViewTracker

/**
 * caseIndex never changes, so one instance always runs the same branch; target is untyped and each
 * branch casts it, so a wrong pairing only surfaces when a value arrives.
 */
class FeatureSwitchHandler(
	val caseIndex: Int,
	val target: Any,
) : FlowCollector<Any?> {

	// The scope only tells this constructor apart from the primary one.
	constructor(scope: CoroutineScope, target: Any, caseIndex: Int) : this(caseIndex, target)

	/**
	 * A bare SendChannel maps to case 11, so each collected value is forwarded into that channel.
	 */
	constructor(channel: SendChannel<*>) : this(11, channel)

	suspend fun applyConsents(consents: SPConsents) {
		// A null gdpr section, consent or grants map, or a missing entry, leaves that flag false,
		// so consent is denied by default.
		val grants: Map<String, GDPRPurposeGrants>? = consents.gdpr?.consent?.grants
		val analyticsGranted = grants?.get("5e542b3a4cd8884eb41b5a72")?.granted ?: false
		val batchGranted = grants?.get("5ec4619b02c9f05f0618f076")?.granted ?: false
		val firebaseCrashlyticsGranted = grants?.get("5e68f9f669e7a93e0b25906d")?.granted ?: false
		val firebasePerformanceGranted = grants?.get("604a25de08e54425298a1b3d")?.granted ?: false

		Timber.i("Consent Google Analytics enabled: $analyticsGranted")
		// target must be a ConsentManager; the four flags are written in the same order each time,
		// each logged just before it is stored.
		val gate = (target as ConsentManager).consentStore
		gate.setEnabled(ConsentType.GOOGLE_ANALYTICS, analyticsGranted)
		Timber.i("Consent Batch enabled: $batchGranted")
		gate.setEnabled(ConsentType.BATCH, batchGranted)
		Timber.i("Consent Crashlytics enabled: $firebaseCrashlyticsGranted")
		gate.setEnabled(ConsentType.CRASHLYTICS, firebaseCrashlyticsGranted)
		Timber.i("Consent Firebase Performance enabled: $firebasePerformanceGranted")
		gate.setEnabled(ConsentType.FIREBASE_PERFORMANCE, firebasePerformanceGranted)
	}

	/**
	 * The item reaches the shared flow before the listener hears it; if either cast fails, the
	 * listener is not called.
	 */
	suspend fun handleState(state: RelayItem) {
		((target as StateRelay).sharedFlow as MutableSharedFlow<RelayItem>).emit(state)
		((target as StateRelay).listener as StateListener).onState(state)
	}

	suspend fun loadStartupData() {
		// Case 0 loads editions; every other caseIndex, which from emit means 19, loads the
		// region.
		when (caseIndex) {
			0 -> {
				val startup = target as EditionsStartup
				val result = try {
					Result.success(startup.loadEditions.execute(Unit) as List<*>)
				} catch (e: Throwable) {
					// Cancellation is rethrown so the collecting coroutine still stops; any other
					// failure is only logged and the loaded list is discarded, so startup carries
					// on.
					if (e is CancellationException) throw e
					Result.failure(e)
				}
				result.exceptionOrNull()?.let { Timber.e(it, "Error loading dta editions during startup.") }
			}

			else -> {
				val startup = target as RegionStartup
				val result = try {
					Result.success(startup.loadRegion.execute(Unit) as List<*>)
				} catch (e: Throwable) {
					if (e is CancellationException) throw e
					Result.failure(e)
				}
				result.exceptionOrNull()?.let { Timber.e(it, "Error loading region during startup.") }
			}
		}
	}

	/**
	 * Each branch casts value to the type it expects; a value of the wrong type throws
	 * ClassCastException.
	 */
	override suspend fun emit(value: Any?) {
		when (caseIndex) {
			0 -> {
				loadStartupData()
			}

			1 -> {
				val days = value as Int?
				if (days != null) {
					val repository = (target as EpaperSettingsViewModel).repository
					// Null days does nothing; a number outside
					// SettingsOptions.epaperDeleteAfterDays throws IllegalArgumentException before
					// anything is stored, and the write runs on the repository's own dispatcher.
					require(days in SettingsOptions.epaperDeleteAfterDays) {
						"Invalid value for ePaper delete after days: $days"
					}
					withContext(repository.dispatcher) {
						repository.storeDeleteAfterDays(days)
					}
				}
			}

			2 -> {
				val cmpEnabled = value as Boolean
				val crashlyticsInitializer = target as CrashlyticsInitializer
				val appInfo = (crashlyticsInitializer.appInfoProvider as AppInfoProvider).appInfo
				// The literal does not end in .qa, so isQaVariant is false and enabled equals
				// cmpEnabled; with cmpEnabled false, collection is switched off and no keys are
				// written.
				val isQaVariant = "de.dorvonor.ln".endsWith(".qa")
				val enabled = isQaVariant || cmpEnabled
				Timber.i(
					"Crashlytics enabled: " +
						"cmp=$cmpEnabled; " +
						"isQaVariant=$isQaVariant; " +
						"isDebugBuild=false; " +
						"enabled=$enabled",
				)
				FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
				// Keys are only written while collection is on, through a builder over the same
				// Crashlytics instance.
				if (enabled) {
					val crashlytics = FirebaseCrashlytics.getInstance()
					StateUpdate(appInfo, crashlyticsInitializer).invoke(KeyValueBuilder(crashlytics))
				}
			}

			3 -> {
				val enabled = value as Boolean
				Timber.i("Firebase Performance enabled: $enabled")
				val firebasePerformance = (target as PerformanceInitializer).performance as FirebasePerformance
				firebasePerformance.setPerformanceCollectionEnabled(enabled)
			}

			4 -> {
				val enabled = value as Boolean
				val analyticsInitializer = target as AnalyticsInitializer
				Timber.i("Analytics enabled: $enabled")
				// The consent flag travels as a default event parameter, 1 when enabled and 0
				// otherwise, and is set before collection is toggled.
				val consentBundle = bundleOf("consent_ga" to if (enabled) 1 else 0)
				val firebaseAnalytics = analyticsInitializer.firebaseAnalytics as FirebaseAnalytics
				firebaseAnalytics.setDefaultEventParameters(consentBundle)
				firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
			}

			5 -> {
				Timber.d("logOnboardingEvent")
				(target as OnboardingTracker).logOnboardingEvent()
			}

			// Cases 6, 7 and 13 hand the value to updateState inside a StateUpdate tagged with a
			// fixed number.
			6 -> {
				(target as HomeRegionViewModel).updateState(StateUpdate(14, value as Region))
			}

			7 -> {
				(target as RegionPickerViewModel).updateState(StateUpdate(18, value as RegionPickerState))
			}

			8 -> {
				val sideEffect = value as SideEffect
				val fragment = target as SettingsSelectHomeRegionFragment
				// Asking for push permission puts both the region name and url into the app: URI,
				// while dismissing passes only the name; any other side effect is ignored.
				if (sideEffect is AskPushPermission) {
					val selectedRegion = sideEffect.region
					// resolves the lazily created navigator
					fragment.navigator
					val uri = Uri.Builder().scheme("app")
						.authority("settingsSelectHomeRegionAskPush")
						.appendQueryParameter("selectedRegionName", selectedRegion.name)
						.appendQueryParameter("selectedRegionUrl", selectedRegion.url)
						.build()
					fragment.navigateTo(uri)
				} else if (sideEffect is DismissHomeRegion) {
					val selectedRegion = sideEffect.region
					// resolves the lazily created navigator
					fragment.navigator
					val uri = Uri.Builder().scheme("app")
						.authority("settingsSelectHomeRegionDismissHomeRegion")
						.appendQueryParameter("selectedRegionName", selectedRegion.name)
						.build()
					fragment.navigateTo(uri)
				}
			}

			// Any Number is accepted; an Int 40 becomes 40.0f.
			9 -> {
				(target as ProgressController).indicator.setProgress((value as Number).toFloat())
			}

			10 -> {
				handleState(value as RelayItem)
			}

			// send suspends until the channel accepts the value, so a full buffer holds up
			// collection.
			11 -> {
				(target as SendChannel<Any?>).send(value)
			}

			// trySend never suspends and its result is not checked, so a value the channel cannot
			// take at that moment is not delivered.
			12 -> {
				(target as Channel<Unit>).trySend(value as Unit)
			}

			13 -> {
				(target as RegionListViewModel).updateState(StateUpdate(22, value as List<*>))
			}

			14 -> {
				val tracker = target as ViewTracker
				// Below API 34 the value is ignored and nothing happens.
				if (Build.VERSION.SDK_INT >= 34) {
					Api34Helper.update(tracker.session(), tracker.view as View)
				}
			}

			// A null value fails the cast, so only a real LoadingState reaches the holder.
			15 -> {
				(target as LoadingStateHolder).state.value = value as LoadingState
			}

			// Only the DismissEvent object dismisses the dialog; null or any other value throws
			// NoWhenBranchMatchedException.
			16 -> {
				val intent = value as DismissEvent?
				if (intent != DismissEvent) {
					throw NoWhenBranchMatchedException()
				}
				(target as EventDialog).dismiss()
			}

			17 -> {
				// Null fails the is-check and throws; any CloseEvent closes the sheet.
				val intent = value as CloseEvent?
				if (intent !is CloseEvent) {
					throw NoWhenBranchMatchedException()
				}
				(target as ClosableSheet).dismiss()
			}

			18 -> {
				applyConsents(
					consents = value as SPConsents,
				)
			}

			19 -> {
				loadStartupData()
			}

			20 -> {
				val specificContent = value as ContentSnapshot
				(target as ContentCache).current.set(specificContent)
			}

			21 -> {
				val dataStore = target as DataStoreImpl<*>
				// The locked disk read only runs while the in-memory cache has not reached Final;
				// once it has, each later value does nothing.
				val isStateFinal = dataStore.inMemoryCache.currentState is Final
				if (!isStateFinal) {
					dataStore.readDataAndUpdateCache(
						requireLock = true,
					)
				}
			}

			22 -> {
				val accountState = value as AccountState
				Timber.d("State changed: $accountState")
				val fragment = target as SignInFragment
				// Failure shows a long toast (duration 1) and pops back inclusively to the profile
				// action id; Loading makes the progress bar visible (0) and indeterminate;
				// AccountFound hands the account to the view model as a sign-in intent; any other
				// state throws.
				if (accountState == SignInFailed) {
					Toast.makeText(fragment.requireContext(), R.string.auth_hint_signin_dialog_error_first_attempt, 1).show()
					fragment.findNavController().popBackStack(R.id.action_menuProfile_to_settingsProfileFragment, true)
				} else if (accountState == SignedIn) {
					fragment.onSignedIn()
				} else if (accountState == Loading) {
					fragment.binding.progress.isIndeterminate = true
					fragment.binding.progress.visibility = 0
				} else {
					if (accountState !is AccountFound) {
						throw NoWhenBranchMatchedException()
					}
					val account = accountState.account
					fragment.viewModel.onIntent(SignInWithAccount(account))
				}
			}

			// Cases 23 to 25 wrap the value in a StateChange with a fixed number and pass it to
			// the view model's updateState.
			23 -> {
				(target as ArchiveViewModel).updateState(StateChange(10, value as ArchiveFilter))
			}

			24 -> {
				(target as ArchiveSelectionViewModel).updateState(StateChange(11, value as ArchiveSelection))
			}

			25 -> {
				val currentState = value as EpaperCurrentState
				Timber.d("set new epaper current state: $currentState")
				(target as EpaperViewerViewModel).updateState(StateChange(19, currentState))
			}

			26 -> {
				val intent = value as BillingFailed?
				if (intent != BillingFailed) {
					throw NoWhenBranchMatchedException()
				}
				// Without a context the failure is only logged, but the sheet is dismissed either
				// way; the toast uses the short duration 0.
				val billingBottomSheet = target as BillingBottomSheet
				val context = billingBottomSheet.getContext()
				if (context == null) {
					Timber.w("Error during billing process. No context provided.")
				} else {
					Toast.makeText(
						context,
						R.string.premium_checkout_checkoutDialog_invalidProfile,
						0,
					).show()
				}
				billingBottomSheet.dismiss()
			}

			27 -> {
				// Only the place name of the chosen suggestion reaches the callback.
				val selected = value as SearchSuggestion
				(target as Function1<String, Any?>).invoke(selected.place.name)
			}

			28 -> {
				val currentQuery = value as String
				val searchViewModel = target as SearchViewModel
				// Queries under three characters clear the suggestions instead of searching: "Be"
				// clears them, "Ber" searches.
				if (currentQuery.length >= 3) {
					searchViewModel.search(currentQuery)
				} else {
					searchViewModel.suggestions.update(null)
				}
			}

			else -> {
				val results = value as List<*>
				val previewState = target as PreviewState
				// Results are stored first; a cached preview bitmap is cleared only while
				// isLoading reads true, and a null preview or a false flag leaves the preview as
				// it is.
				previewState.results.setValue(results)
				val preview = previewState.preview
				val currentPreview = preview.getValue() as Bitmap?
				if (currentPreview != null) {
					val isLoading = previewState.isLoading.getValue() as Boolean
					if (isLoading) {
						preview.setValue(null)
					}
				}
			}
		}
	}
}
