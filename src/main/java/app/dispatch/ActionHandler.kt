/*
 * Turns one function-typed callback into many small behaviours picked by the numeric kind fixed at
 * construction, so a single class can stand in for many lambdas. Each call casts its argument p1
 * and the stored target to the types that kind expects, then runs that branch. Most branches
 * forward a UI value to a view model as an event, or stop a job, handle or connection when a
 * completion callback fires; others build a flow, map a state or fill Crashlytics keys. Kind and
 * target must match, because a mismatched pair fails with a ClassCastException at invoke time, not
 * at construction.
 */
package app.dispatch

import De.K_2
import F7.s_2
import kotlinx.coroutines.flow.distinctUntilChanged
import app.analytics2.SettingsStore
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.State
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.findNavController
import archive.ArchiveEntry
import app.buildinfo.DebugInfo
import version.cache.VersionCache
import app.calendar.EpaperPagesViewModel
import app.calendar.SelectDate
import analytics.logs.MultiCallbackHandler
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.crashlytics.KeyValueBuilder
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem
import de.dorvonor.oneplatform.features.navigation.model.TitledNavigationItem
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import de.dorvonor.oneplatform.features.onboarding.data.model.Intro
import de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment.DeleteEPaperFragment
import de.dorvonor.oneplatform.features.settings.ui.oss.OssFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsSelectHomeRegionFragment
import de.dorvonor.oneplatform.util.SemVersion
import app.settings.ui.StatusViewModel
import editionlist.EditionListState
import subscription.Success
import app.digital.onboarding.BaseUiState
import editionpicker.DtaBottomSheet
import editionpicker.DtaState
import app.digital.onboarding.EditionViewModel
import app.digital.onboarding.SelectEdition
import flows.CatchingFlow
import java.io.IOException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import links.CustomTabManager
import app.core3.DeepLinks
import app.core3.FeatureFlags
import timber.log.Timber
import app.onboarding2.BaseOnboardingSlide
import app.onboarding2.HomeRegionFragment
import app.onboarding2.HomeRegionViewModel
import app.onboarding2.ShowIntroPage
import homeregion.ui.SelectRegion
import app.navigation.ui.ContentRenderer
import requests.RequestState
import app.result.SelectableRegion
import app.result.SuccessResult
import app.epaper.settings.ActionSelectHomeRegionSelf
import app.epaper.settings.BaseModel
import app.epaper.settings.BaseViewState
import app.epaper.settings.EPaperPushViewModel
import settings.HomeRegionState
import app.epaper.settings.LoadingState
import settings.NoRegionItem
import app.epaper.settings.NotificationState
import settings.PushEnabledChanged
import settings.PushSettingsInitial
import app.epaper.settings.PushSettingsSuccess
import app.epaper.settings.RegionItem
import app.consent.settings.SubscriptionState
import transforms.FlowTransform
import transport.Connection
import graphics.bridge.M_2
import ui.settings2.UiEvent
import uievents.UiEventResult
import app.webview.serialization.PermittedHosts

/**
 * A single callback whose behaviour is selected by [kind]; [target] is the object the callback works on.
 */
class ActionHandler(val kind: Int, val target: Any?) : (Any?) -> Any? {
    // DebugInfo constructor
    constructor(debugInfo: DebugInfo, callbackHandler: MultiCallbackHandler) : this(9, callbackHandler)

    /**
     * Side-effect branches return Unit, while mapping branches return a value, so a caller that
     * needs a result must use a kind that produces one, such as 0, 2, 10, 14, 17, 22 or 26.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Flow of the stored edition preference, mapped and guarded against errors
                p1 as Unit
                // The flow is built in layers: the DataStore data is wrapped so its errors are
                // caught, then transformed with editionKey, then with the shared mapper, and the
                // outer wrapper guards the mapped stream as well.
                val repository = target as EditionRepository
                val preferences = repository.preferences
                val mapper = PreferenceValueMapper.shared
                val store = preferences.store
                val key = EditionPreferences.editionKey
                val data = store.dataStore.data
                val keyValues = FlowTransform(CatchingFlow(data, FlowCallback(3, null, 9)), 22, key)
                // Consecutive equal mapped values are dropped here, so a DataStore write that
                // leaves this value unchanged does not reach collectors again.
                val mapped = FlowTransform(keyValues, 23, mapper).distinctUntilChanged()
                CatchingFlow(mapped, FlowCallback(3, null, 0))
            }
            // Used as a completion handler: the cause is not looked at, and a null connection is
            // skipped by the safe call, so both normal and failed completion close the connection.
            1 -> {
                // Close the connection on completion
                val cause = p1 as Throwable?
                val conn = target as Connection?
                conn?.close()
                Unit
            }
            2 -> {
                // The IndexedValue splits into its index and its value, and the renderer's result
                // is cast to Boolean, so a renderer that returns anything else fails here.
                val (position, data) = p1 as IndexedValue<*>
                (target as ContentRenderer).invoke(position, data) as Boolean
            }
            3 -> {
                // Cancel request on engine Job completion/failure
                val cause = p1 as Throwable?
                val callJob = target as CompletableJob
                // A non-null cause means the engine job failed, so the request job is cancelled
                // with that cause attached. Null means normal completion, and complete() lets the
                // request job finish once its children do instead of cancelling them.
                if (cause != null) {
                    K_2.a.g("Cancelling request because engine Job failed with error: $cause")
                    callJob.cancel("Engine failed", cause)
                } else {
                    K_2.a.g("Cancelling request because engine Job completed")
                    callJob.complete()
                }
                Unit
            }
            4 -> {
                val throwable = p1 as Throwable?
                (target as DisposableHandle).dispose()
                Unit
            }
            5 -> {
                val throwable = p1 as Throwable?
                (target as Job).cancel(null)
                Unit
            }
            6 -> {
                // The incoming state is cast only as a type check and then discarded, so the
                // result is always the captured target; kinds 12, 16, 18, 20, 23 and 25 follow the
                // same pattern with their own types.
                val state = p1 as SubscriptionState
                target as SubscriptionState
            }
            7 -> {
                // Opens the clicked menu link, closes the drawer and tracks the click
                NavigationItemClick(target as NavigationTabFragment).invoke(p1 as NavigationItem)
                Unit
            }
            8 -> {
                val nextMessage = p1 as Int
                val fragment = target as DeleteEPaperFragment
                (fragment.viewModelLazy.value as StatusViewModel).state.value = nextMessage
                Unit
            }
            9 -> {
                // Crashlytics custom keys
                val builder = p1 as KeyValueBuilder
                // The commit hash is a fixed literal, so every report from this build carries the
                // same value.
                builder.key("COMMIT_HASH", "c1094a41484800eda5087b1a921c47183e3341dd")
                // SUPPORTED_ABIS lists the device ABIs in order of preference, so index 0 is the
                // primary one.
                builder.key("abi", Build.SUPPORTED_ABIS[0])
                val callbackHandler = target as MultiCallbackHandler
                val resources = (callbackHandler.lock as Context).resources
                val config = resources.configuration
                // locales.get(0) is the user's first preferred locale in the current
                // configuration.
                val locale = config.locales.get(0)
                builder.key("locale", locale.toString())
                val apiAvailability = GoogleApiAvailability.getInstance()
                val context = callbackHandler.lock as Context
                // isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS, which is 0, only
                // when a usable Play services version is present; any other result code, such as
                // missing or outdated, gives false.
                val isAvailable = apiAvailability.isGooglePlayServicesAvailable(
                    context,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                ) == 0
                builder.key("isGooglePlayServicesAvailable", isAvailable)
                var installSource: String? = null
                // getInstallSourceInfo exists only from API 30, so on older devices installSource
                // stays null and the installSource key is never written.
                if (Build.VERSION.SDK_INT >= 30) {
                    val packageManager = context.packageManager
                    val packageName = context.packageName
                    val packageInstaller = packageManager.getInstallSourceInfo(packageName)
                    installSource = packageInstaller.initiatingPackageName
                }
                val extensionFunc = installSource
                // initiatingPackageName can be null, so the key is set only when a name is known.
                if (extensionFunc != null) {
                    builder.key("installSource", extensionFunc)
                }
                Unit
            }
            10 -> {
                // Decodes a cached version string, null stays null
                val json = p1 as String?
                if (json != null) {
                    val parser = (target as VersionCache).parser
                    // The decoded value is cast to a nullable SemVersion, using the cache's own
                    // parser together with the SemVersion serializer.
                    parser.decode(json, s_2.K(SemVersion.serializer())) as SemVersion?
                } else {
                    null
                }
            }
            11 -> {
                val layerScope = p1 as M_2
                // The State is read on every invoke, so each call applies the latest animated
                // value; any Number is accepted and converted to Float.
                val animatedValue = (target as State<Number>).value
                layerScope.b(animatedValue.toFloat())
                Unit
            }
            12 -> {
                val event = p1 as UiEvent
                target as UiEventResult
            }
            13 -> {
                val uri = p1 as Uri
                val fragment = target as OssFragment
                val context = fragment.context
                // A fragment's context is null once it is detached, so a link arriving then is
                // dropped instead of crashing.
                if (context != null) {
                    val featureFlowsFeatureFlow = FeatureFlags.createFeatureFlow(fragment.primaryLazy.value as CustomTabManager)
                    featureFlowsFeatureFlow.openUri(context, uri)
                }
                Unit
            }
            14 -> {
                p1 as HomeRegionState
                // A null captured region maps to the NoRegionItem object; the incoming
                // HomeRegionState only passes through the type cast.
                val region = target as Region?
                if (region != null) RegionItem(region) else NoRegionItem
            }
            15 -> {
                // The switch value is wrapped as PushEnabledChanged and sent to the push view
                // model, so the fragment itself keeps no push state.
                val enabled = p1 as Boolean
                ((target as SettingsNotificationFragment).viewModelLazy.value as EPaperPushViewModel).onEvent(PushEnabledChanged(enabled))
                Unit
            }
            16 -> {
                val check = p1 as BaseModel
                target as BaseModel
            }
            17 -> {
                // Copies the state with the current notification permission
                val state = p1 as NotificationState
                val viewModel = target as EPaperPushViewModel
                // Every other field is kept and only the permission flag is read again. For
                // example, a PushSettingsSuccess carrying false becomes an otherwise equal copy
                // carrying true once permission is granted. Any other NotificationState subtype
                // throws NoWhenBranchMatchedException.
                when (state) {
                    is PushSettingsInitial -> {
                        val notificationsEnabled = viewModel.notificationsEnabled()
                        PushSettingsInitial(notificationsEnabled)
                    }
                    is LoadingState -> {
                        val notificationsEnabled = viewModel.notificationsEnabled()
                        LoadingState(notificationsEnabled)
                    }
                    is PushSettingsSuccess -> {
                        val notificationsEnabled = viewModel.notificationsEnabled()
                        PushSettingsSuccess(state.pushList, notificationsEnabled, state.batchEnabled, state.displayEpaperSettings, state.ePaperPushVariantsWithStatus)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            18 -> {
                val next = p1 as NotificationState
                target as NotificationState
            }
            19 -> {
                val regionName = p1 as String
                val logger = Timber.Forest
                val fragment = target as SettingsSelectHomeRegionFragment
                logger.d("Recursively navigate and set Toolbar title (self) text to ${fragment.getViewModel()}.title")
                val viewModelFragment = fragment.getViewModel().title
                // The view model's title goes first and the chosen region name second, so the new
                // screen receives both.
                val action = ActionSelectHomeRegionSelf(viewModelFragment, regionName)
                val navController = fragment.findNavController()
                navController.navigate(action)
                Unit
            }
            20 -> {
                val state = p1 as BaseViewState
                target as BaseViewState
            }
            21 -> {
                val populated = p1 as IOException
                val requestState = target as RequestState
                // Any IOException marks the request as failed; the exception itself is not stored,
                // and the flag is never cleared here.
                requestState.failed = true
                Unit
            }
            22 -> {
                p1 as EditionListState
                // The incoming state is replaced by a Success holding the captured list, so an
                // empty list still gives Success.
                Success(target as List<SelectableEdition>)
            }
            23 -> {
                val onboardingState = p1 as DtaState
                target as DtaState
            }
            24 -> {
                val mappedEdition = p1 as SelectableEdition
                val editionViewModel = (target as DtaBottomSheet).viewModel.value as EditionViewModel
                // The view model is read from the bottom sheet on each tap and receives the
                // edition wrapped in SelectEdition.
                editionViewModel.onEvent(SelectEdition(mappedEdition))
                Unit
            }
            25 -> {
                val latestError = p1 as BaseUiState
                target as BaseUiState
            }
            26 -> {
                val intro = p1 as BaseOnboardingSlide
                val successResult = target as SuccessResult<*>
                // The page content comes from the captured result's data cast to Intro, not from
                // the slide passed in; data that is not an Intro throws here.
                ShowIntroPage(successResult.data as Intro)
            }
            27 -> {
                val isHomeRegionReachable = p1 as Boolean
                val homeRegionFragment = target as HomeRegionFragment
                // The result is applied only while the fragment reports loading; a reachability
                // answer that arrives after loading has ended is dropped.
                if (homeRegionFragment.loading) {
                    homeRegionFragment.updateHomeRegion(isHomeRegionReachable)
                }
                Unit
            }
            28 -> {
                val mappedRegion = p1 as SelectableRegion
                val selectRegion = SelectRegion(mappedRegion)
                val viewModel = target as HomeRegionViewModel
                // The tapped region reaches the view model only as a SelectRegion event.
                viewModel.onEvent(selectRegion)
                Unit
            }
            else -> {
                // This branch also runs for every kind outside 0 to 28, including negatives. Only
                // the entry's date is forwarded, as SelectDate.
                val archiveEntry = p1 as ArchiveEntry
                val selectDate = SelectDate(archiveEntry.date)
                val viewModel = target as EpaperPagesViewModel
                viewModel.onEvent(selectDate)
                Unit
            }
        }
    }
}
