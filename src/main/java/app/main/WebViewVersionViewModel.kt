package app.main

import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import android.content.Context
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.lifecycle.viewModelScope
import de.dorvonor.oneplatform.data.core.UserInitializer
import de.dorvonor.oneplatform.features.main.util.InvalidWebViewVersionException
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import androidx.startup.AppInitializer
import androidx.webkit.WebViewCompat
import app.core3.DeepLinks
import app.core3.PageStateHolder
import com.google.android.play.core.appupdate.AppUpdateManager
import app.core4.BaseStateViewModel

/**
 * **ViewModel** that checks the installed **WebView version**.
 * If the WebView is too old, it reports the Play Store link of the WebView package
 * together with an [InvalidWebViewVersionException].
 *
 * @param context The application context used to look up the WebView package and initialize components.
 */
class WebViewVersionViewModel(
    context: Context,
    val appUpdateManager: AppUpdateManager,
    val repository: PageStateHolder,
    val packageLookup: DeepLinks,
    val eventSink: StartupEventSink,
    pcConfig: StartupConfig,
    pcFlowSource: StartupStateSource,
    val navigator: StartupNavigator,
    consentProvider: StatusProvider,
) : BaseStateViewModel<ScreenState, StateUpdateEvent>(LoadingState) {

    /** The **package information** for the WebView provider on the device. */
    val webViewPackage: PackageInfo? = WebViewCompat.getCurrentWebViewPackage(context)

    /** The start-up states of [pcFlowSource], each made this view model's state (uiState); shared in the view model scope. */
    val startupStates = pcFlowSource.states().onEach { state -> updateState { state } }.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /** The start-up configuration's flag, read once by PushTopicsCollector and BatchCheckCollector. */
    val batchModalEnabled: Flow<Boolean?> = pcConfig.batchModalEnabled

    /** The status source EventSubscriber collects. */
    val statusProvider: StatusProvider = consentProvider

    /**
     * Runs after the property initializers, so webViewPackage and uiState are already set when the
     * startup job is launched.
     */
    init {
        // Initialize the user component through the app initializer.
        AppInitializer.getInstance(context).initializeComponent(UserInitializer::class.java)

        // Launched once per view model instance, at construction.
        viewModelScope.launch {
            launch(block = DataFlowCollector(this@WebViewVersionViewModel))
            launch(block = PushTopicsCollector(this@WebViewVersionViewModel))
            launch(block = RegionFlowCollector(this@WebViewVersionViewModel))
            launch(block = EventSubscriber(this@WebViewVersionViewModel))
            launch(block = AppUpdateInfoCollector(this@WebViewVersionViewModel))
            launch(block = BatchCheckCollector(this@WebViewVersionViewModel))
        }
    }

    /** Handles incoming UI events: checks the WebView version and launches the follow-up job. */
    override fun handleEvent(event: StateUpdateEvent) {
        when (event) {
            StateUpdateEvent -> {
                // A missing package or version name falls back to -1, which is below the limit and
                // so treated as too old.
                val packageInfo = webViewPackage

                // Parse the major version from the WebView version name.
                val chromeVersion = packageInfo
                    ?.versionName
                    ?.let { it.split(*arrayOf(".")).firstOrNull() as String? }
                    ?.let { it.toIntOrNull() } ?: -1

                // WebView versions below 74 are not supported.
                if (chromeVersion < 74) {
                    // Only looked up on the unsupported path.
                    val playStoreUrl: Uri = packageLookup.buildOpenPlayStoreUri("com.google.android.webview")

                    // packageInfo may be null here, when no WebView package was found.
                    val exception = InvalidWebViewVersionException(packageInfo)
                    sendEffect { InvalidWebViewVersion(playStoreUrl, exception) }
                }

                // Launched whether or not the version check failed.
                viewModelScope.launch(block = BooleanFlowCollector(this))
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Five seconds.
         */
        val TIMEOUT_DURATION: Duration = 5.toDuration(DurationUnit.SECONDS)
    }
}
