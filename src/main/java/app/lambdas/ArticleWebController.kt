package app.lambdas

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.buildinfo.HomeUrls
import app.consent.ConsentManager
import app.core3.DeepLinkRouter
import app.core3.FeatureFlagsStore
import app.core3.PageStateHolder
import app.core3.WebViewInitState
import app.fontscale.FontSizeSettings
import app.mediasession.DownloadStarter
import app.web.console.AppWebView
import app.web.console.AppWebViewClient
import app.web.console.AuthService
import app.web.console.ChromeClient
import app.web.console.WebAppBridge
import app.webview.serialization.PermittedHosts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import web.LoadUrl
import web.ReloadAction
import web.WebViewAction
import java.net.URISyntaxException

/**
 * Holds the WebView of one web screen (so it outlives the fragment's view) and turns what its
 * clients report into the screen's [state] and one-off [effect]s.
 *
 * The page's JavaScript reaches the app through [WebAppBridge] (exposed as "android"), whose host
 * is [bridgeHost].
 *
 * The page is the fragment's "url" argument (second-level pages) or else the site's home page
 * ([HomeUrls.homeUrl]). Links of the site open as new screens (InternalUriEffect), other sites in
 * a custom tab, other apps' links through an intent, and the app's own links (scheme "app") in the
 * app. Files that a page offers are downloaded by the system's DownloadManager ([DownloadStarter]).
 */
class ArticleWebController(
    fragment: BaseWebFragment,
    homeUrls: HomeUrls,
    private val pageStateHolder: PageStateHolder,
    private val permittedHosts: PermittedHosts,
    private val bridgeHost: AuthService,
    featureFlags: FeatureFlagsStore,
) : ViewModel() {

    private val packageName: String = fragment.requireContext().packageName

    private val webViewClient = AppWebViewClient(permittedHosts, DeepLinkRouter)

    private val chromeClient = ChromeClient()

    @JvmField
    val webView: AppWebView = AppWebView(fragment.requireActivity()).also {
        it.webViewClient = webViewClient
        it.webChromeClient = chromeClient
        it.setJavascriptCallback(WebAppBridge(bridgeHost))
        it.setDownloadListener(DownloadStarter(it.context))
    }

    private val mutableState = MutableStateFlow<ViewState>(LoadingState(0))

    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    val currentState: ViewState get() = mutableState.value

    private val effectChannel = Channel<WebViewEffect>(Channel.BUFFERED)

    /** One-off effects; each is delivered to one collector once. */
    val effect: Flow<WebViewEffect> = effectChannel.receiveAsFlow()

    /** The lifecycle of the view the WebView is shown in now. */
    private var viewLifecycle: Lifecycle? = null

    /** Set when the main page failed to load; the load then ends on the error page. */
    private var loadFailed = false

    /**
     * The page to load first; none on a sign-in page that builds none (the Google id-token page,
     * which posts the token itself).
     */
    val startUrl: String? = if (fragment is WebViewFragment) fragment.startUrl
        else fragment.arguments?.getString("url") ?: homeUrls.homeUrl.toString()

    /** On a sign-in page, whether a link is the app's OAuth redirect (see [WebViewFragment]). */
    private val isAuthRedirect: (Uri) -> Boolean = (fragment as? WebViewFragment)?.let { it::isAuthRedirect } ?: { false }

    init {
        Timber.d("Load $startUrl")
        startUrl?.let(webView::loadUrl)
        // While the web view font size scaling feature is on, the page's text follows the font
        // size chosen in the settings (FontScaleSync).
        @Suppress("UNCHECKED_CAST")
        combine(featureFlags.webviewFontSizeScalingEnabled, FontSizeSettings.get(fragment.requireContext()).fontSizeScaling, ::Pair)
            .filter { it.first == true }.map { it.second }
            .onEach(FontScaleSync(this, null) as suspend (Float?) -> Unit).launchIn(viewModelScope)
    }

    fun onAction(action: WebViewAction) {
        when (action) {
            ReloadAction -> webView.reload()
            is LoadUrl -> webView.loadUrl(action.uri.toString())
        }
    }

    fun handleEvent(event: ViewEvent) {
        when (event) {
            is OnViewCreated -> attachTo(event.lifecycle)
            is ProgressChangedEvent -> onProgress(event.progress)
            is OnMissingConnection -> if (event.request.isForMainFrame) loadFailed = true
            is InternalLinkEvent -> onInternalLink(event.shouldLoadWithRedirectExternal, event.uri)
            is OnDeepLinkReceived -> sendEffect(
                // The sign-in page's redirect goes back to the sign-in screen, not out of the app.
                if (isAuthRedirect(event.uri)) {
                    AuthRedirectEffect(event.uri)
                } else {
                    StartActivity(Intent(Intent.ACTION_VIEW, event.uri).setPackage(packageName), null)
                }
            )
            is OnExternalLinkReceived -> onExternalLink(event.uri)
            is OnShowFullscreen -> updateSuccess { it.copy(fullscreenView = event.view) }
            is OnHideFullscreen -> updateSuccess { it.copy(fullscreenView = null) }
            WebViewEvent.SaveShowOnboarding -> updateSuccess { it.copy(tooltipShown = false) }
            OpenAiSummaryEvent -> (currentState as? SuccessState)?.aiSummary?.let { sendEffect(OpenAiSummary(it)) }
            // The digital daily edition's page: its back button, its dialogs, its edition switch
            // (ModelMapper makes their effects), its paywall and its table of contents.
            is OnBackButtonStateReceived -> sendEffect(ModelMapper(event, 1)() as WebViewEffect)
            is OnOpenDtaModalReceived -> sendEffect(ModelMapper(event, 0)() as WebViewEffect)
            is OnSelectEditionReceived -> sendEffect(ModelMapper(event, 2)() as WebViewEffect)
            DisablePaywallEvent -> sendEffect(PaywallDisabledEffect)
            is OnDtaTableOfContentReceived -> sendEffect(DtaTableOfContent(event.sections))
            else -> Timber.w("Unhandled web view event $event")
        }
    }

    /**
     * Collects what the WebView's clients and the page's JavaScript bridge report, in [scope] (the
     * view's), into [handleEvent].
     * The page reads the consent itself (the CMP's cookies), so [consentManager] needs no
     * forwarding here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun attachListener(scope: CoroutineScope, consentManager: ConsentManager) {
        scope.launch {
            merge(webViewClient.eventFlow, chromeClient.eventFlow, bridgeHost.eventFlow).collect { event ->
                if (event is ViewEvent) {
                    handleEvent(event)
                } else {
                    Timber.w("Unknown web view event $event")
                }
            }
        }
        // What the page syncs through websiteToAppDataSync (its share link and article summary)
        // goes into the page's state, which the share and AI summary actions read.
        scope.launch {
            bridgeHost.websiteData.filterNotNull().collect { data ->
                updateSuccess {
                    it.copy(showShareButton = data.showShareButton, shareUrl = data.shareUrl.ifEmpty { it.shareUrl }, aiSummary = data.aiSummary)
                }
            }
        }
    }

    /** Runs the script the page is waiting for once it has loaded, at most once. */
    suspend fun loadPendingData() {
        val success = currentState as? SuccessState ?: return
        val script = success.data ?: return
        updateSuccess { it.copy(data = null) }
        webView.evaluateJavascript(script, null)
    }

    /** The WebView goes with the screen: it is destroyed when the view model is cleared. */
    override fun onCleared() {
        webView.destroy()
    }

    private fun attachTo(lifecycle: Lifecycle) {
        val observer = webView.lifecycleObserver
        viewLifecycle?.removeObserver(observer)
        viewLifecycle = lifecycle
        lifecycle.addObserver(observer)
    }

    private fun onProgress(progress: Int) {
        if (progress < 100) {
            mutableState.value = LoadingState(progress)
            return
        }
        // The page's load has ended: start-up waits for this (unless its splash screen timed out).
        pageStateHolder.mutableState.compareAndSet(WebViewInitState.LOADING, WebViewInitState.FINISHED)
        if (loadFailed) {
            loadFailed = false
            mutableState.value = Error
            return
        }
        val previous = currentState as? SuccessState
        val url = webView.url
        mutableState.value = (previous ?: SuccessState()).copy(
            title = webView.title,
            shareUrl = url,
            authUrl = url != null && permittedHosts.isAuthUri(Uri.parse(url)),
        )
    }

    private fun onInternalLink(loadHere: Boolean, uri: Uri) {
        if (loadHere) {
            webView.loadUrl(uri.toString())
        } else {
            sendEffect(InternalUriEffect(uri))
        }
    }

    private fun onExternalLink(uri: Uri) {
        when (uri.scheme?.lowercase()) {
            "http", "https" -> sendEffect(CustomTab(uri))
            "intent" -> {
                // An intent: link names its app and may carry a web page to fall back to.
                val intent = try {
                    Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    Timber.e(e, "Bad intent link $uri")
                    return
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                sendEffect(StartActivity(intent, intent.getStringExtra("browser_fallback_url")))
            }
            else -> sendEffect(StartActivity(Intent(Intent.ACTION_VIEW, uri), null))
        }
    }

    private fun updateSuccess(change: (SuccessState) -> SuccessState) {
        mutableState.update { if (it is SuccessState) change(it) else it }
    }

    private fun sendEffect(effect: WebViewEffect) {
        effectChannel.trySend(effect)
    }
}
