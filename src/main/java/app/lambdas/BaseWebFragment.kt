/*
 * Shows the view model's WebView inside a pull-to-refresh layout and turns view states and
 * one-shot effects into UI. onViewCreated attaches the WebView and wires three reload sources: the
 * error-page button, pull-to-refresh and PageRefresher events. It also registers menu providers
 * and launches PageLoadCollector and EventDispatchCollector in the view's lifecycle scope.
 * handleState switches between web content, a loading frame with progress bar, and the error page.
 * It also lays any fullscreen view over the window's decor view, tracked in customView until
 * removeCustomView clears it. Subclasses supply the title, whether a share menu exists and how
 * internal URIs open.
 */
package app.lambdas

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import aisummary2.AiSummaryNavigator
import device.services.VibratorHelper as MenuActionHandler
import app.base.BaseFragment
import app.compose.composeView
import app.consent.ConsentManager
import app.drawer.DrawerController
import app.insets.doOnApplyWindowInsets
import app.links.ApplicationUrlBuilder
import app.browser.CustomTabsManager as CustomTabConfig
import app.core3.DtaLinkType as SubscriptionSourceProvider
import app.links.UserLogic
import app.links.customTabsIntent
import app.menu.ShareMenuProvider
import app.refresh.PageRefresher
import app.snackbar.SnackbarActivity
import app.tracking.StartMenuHandler
import flow.MutableUiState
import menu.MainMenuProvider
import app.tracking.TrackerImpl
import app.uri.attachAppToIntent
import app.web.console.AppWebView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab
import de.dorvonor.oneplatform.features.main.fragment.SecondLevelWebFragment
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import de.dorvonor.oneplatform.features.webview.R
import de.dorvonor.oneplatform.features.webview.databinding.FragmentToolbarWebviewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Subclasses implement currentTitle, hasShareMenu and openInternalUri; SecondLevelWebFragment and
 * StartWebFragment also get extra title and menu handling from the type checks below.
 */
abstract class BaseWebFragment : BaseFragment(R.layout.fragment_webview) {

    /**
     * Fullscreen overlay currently added to the decor view; it stays non-null from the moment
     * handleState adds it until removeCustomView takes it off.
     */
    var customView: View? = null
    var customViewContainer: FrameLayout? = null

    /**
     * Bound to the fragment's view, so only use it while that view exists.
     */
    val binding by viewBinding(FragmentToolbarWebviewBinding::bind)

    /**
     * Override with false to keep pull-to-refresh off; onViewCreated also requires the page to be
     * scrolled to the top.
     */
    open val swipeRefreshEnabled = true

    /**
     * Passed to setNestedScrollViewEnabled in onViewCreated, which only happens when the WebView
     * is an AppWebView.
     */
    open val nestedScrollEnabled: Boolean by lazy {
        true
    }

    val pageRefresher: PageRefresher by inject()

    /**
     * Koin view model that receives this fragment as its parameter; it holds the WebView and the
     * state flow that drives this screen.
     */
    val webViewHolder: WebViewViewModel by viewModel {
        parametersOf(this)
    }

    private val customTabConfig: CustomTabConfig by inject()

    private val consentManager: ConsentManager by inject()

    private val urlBuilder: ApplicationUrlBuilder by inject()

    private val startMenuHandler: StartMenuHandler by inject()

    private val tracker: TrackerImpl by inject()

    private val drawerController: DrawerController by inject()

    private val userLogic: UserLogic by inject()

    private val menuActionHandler: MenuActionHandler by inject()

    private val aiSummaryNavigator: AiSummaryNavigator by inject()

    /**
     * Read through the view model on every access instead of being kept in the fragment.
     */
    val webView: WebView
        get() = webViewHolder.webView

    /** Whether this screen lets the page be pulled to refresh (StateCollector reads it). */
    fun isRefreshAllowed(): Boolean = swipeRefreshEnabled

    /** The view model of the page (the host reloads the page through it). */
    fun getWebViewModel(): WebViewViewModel = webViewHolder

    /**
     * Strips the query from the loaded URL, or returns null when nothing is loaded; for example, a
     * path ending /news/item?ref=app#top becomes /news/item#top, because clearQuery leaves the
     * fragment in place.
     */
    fun getUrlWithoutQuery(): String? {
        val url = webView.url ?: return null
        val uri: Uri? = Uri.parse(url)
        return uri?.buildUpon()
            ?.clearQuery()
            ?.build()
            ?.toString()
    }

    abstract val currentTitle: String?

    abstract fun hasShareMenu(): Boolean

    /**
     * Handles InternalUriEffect; each subclass decides how in-app URIs are shown.
     */
    abstract fun openInternalUri(uri: Uri)

    /**
     * Removes the custom view from the window's decor view.
     */
    fun removeCustomView() {
        // A detached fragment has no window, so there is no overlay to remove.
        val activity = activity ?: return

        customView?.let { view ->
            (activity.window.decorView as FrameLayout).removeView(view)
            // Clearing the field lets handleState attach a new overlay later.
            customView = null
        }
    }

    /**
     * Leaves only the error/offline page visible and resets the progress bar; invalidateMenu lets
     * menu providers rebuild for the new state.
     */
    fun showErrorPage() {
        activity?.invalidateMenu()
        binding.webViewFrame.isVisible = false
        binding.errorAndOfflinePage.isVisible = true
        binding.loadingFrame.isVisible = false
        hideProgressBar()
    }

    /**
     * Resets the bar to a determinate 0 without animation before hiding it, so the next
     * LoadingState starts from empty.
     */
    fun hideProgressBar() {
        binding.progressBar.isIndeterminate = false
        binding.progressBar.setProgressCompat(0, false)
        binding.progressBar.isVisible = false
    }

    /**
     * onCreateView adds the returned view to the compose_view container; the default is an empty
     * ComposeView, so subclasses override this to put Compose content there.
     */
    open fun createComposeView(
        inflater: LayoutInflater,
        container: FrameLayout,
    ): ComposeView {
        return composeView {
        }
    }

    /**
     * Runs one-shot effects: drawer and sheet control, snackbars, dialogs, external activities,
     * consent UI and navigation; subclasses can override this and call through for the rest.
     */
    open fun handleEffect(effect: WebViewEffect) {
        when (effect) {
            is DismissSheetEffect -> {
                drawerController.closeDrawer(activity)
            }

            is ShowMessageEffect -> {
                // Both action callbacks are no-ops here.
                showSnackbar(
                    message = getString(R.string.view_message_content_saved),
                    actionLabel = getString(R.string.view_message_next),
                    action = {},
                    onAction = {},
                )
            }

            is ShowDialogEffect -> {
                // The OK listener is empty, so the button only closes the dialog through the
                // default button behaviour.
                AlertDialog.Builder(requireContext())
                    .apply {
                        setTitle(R.string.view_dialog_vote_bad_rating_title)
                        setMessage(R.string.view_dialog_vote_bad_rating_description)
                        setPositiveButton(
                            android.R.string.ok
                        ) { _, _ ->
                        }
                    }
                    .show()
            }

            is ShowErrorSnackbar -> {
                showSnackbar(
                    getString(R.string.view_dialog_vote_store_error_title),
                    action = {},
                )
            }

            is StartActivity -> {
                try {
                    startActivity(effect.intent)
                } catch (e: ActivityNotFoundException) {
                    // When no app can take the intent, the code first checks the intent's data. If
                    // the data passes attachAppToIntent, a no-app message is shown; otherwise,
                    // when a webUri is present, it navigates in-app instead. The failure is logged
                    // in every case.
                    val data = effect.intent.data
                    if (data != null && data.attachAppToIntent()) {
                        showSnackbar(
                            message = getString(R.string.host_activity_no_app),
                        )
                    } else if (effect.webUri != null) {
                        // buildWebUri turns the fallback web URI into an in-app navigation target.
                        findNavController().navigate(urlBuilder.buildWebUri(effect.webUri))
                    }
                    Timber.e(e, "Could not start activity for intent ${effect.intent}")
                }
            }

            is ShowCmp -> consentManager.consentLib?.value?.loadPrivacyManager(
                effect.location,
                PMTab.DEFAULT,
                CampaignType.GDPR,
            )
            is InternalUriEffect -> openInternalUri(effect.uri)
            is CustomTab -> openUri(effect.uri)
            is LoginEvent -> {
                // With register set, the registration page opens; otherwise the app route built
                // from "login" does.
                val internalUri = if (effect.register) {
                    urlBuilder.openRegistrationPage()
                } else {
                    urlBuilder.buildAppUri("login")
                }
                findNavController().navigate(internalUri)
            }

            is Purchase2 -> {
                // Opens the subscription page with PLUS as the source provider.
                openSubscriptionPage(
                    effect.productId,
                    effect.productPlanId,
                    SubscriptionSourceProvider.PLUS
                )
            }

            is CollapseSheetEffect -> {
                drawerController.collapseSheet(activity)
            }

            is OpenAiSummary -> {
                // Hands this fragment's NavController to AiSummaryNavigator together with the
                // effect's info.
                aiSummaryNavigator.showAiSummary(findNavController(), effect.info)
            }

            else -> {
                // Effects not matched above are only logged; the screen does not change.
                Timber.e("Can not handle effect $effect")
            }
        }
    }

    /**
     * Applies each ViewState to the views; SuccessState also manages the title, the fullscreen
     * overlay and pending data.
     */
    open fun handleState(state: ViewState) {
        when (state) {
            is SuccessState -> {
                activity?.invalidateMenu()
                // The fade starts only when the web frame is not currently VISIBLE, so success
                // states while content already shows do not animate.
                if (!binding.webViewFrame.isVisible) {
                    TransitionManager.beginDelayedTransition(binding.startPage, Fade(Fade.IN))
                }
                hideProgressBar()
                binding.webViewFrame.isVisible = true
                binding.errorAndOfflinePage.isVisible = false
                binding.loadingFrame.isVisible = false
                // Only second-level screens set the action bar title, and only once resumed;
                // onResume applies the title for states that arrived earlier.
                if (this is SecondLevelWebFragment) {
                    val title = state.title
                    if (title != null && viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                        Timber.d("Set title within handleStateSuccess to $title")
                        val activity = requireActivity()
                        (activity as? AppCompatActivity)?.supportActionBar?.title = title
                    }
                }

                val view = state.fullscreenView
                if (view != null) {
                    activity?.let { parentActivity ->
                        val decorView = parentActivity.window.decorView as FrameLayout

                        // Show the custom view as an overlay on top of the window content
                        if (customView != null) {
                            // If the new view is already in the decor view there is nothing to do;
                            // a different view replaces the old overlay.
                            if (decorView.indexOfChild(view) != -1) {
                                return@let
                            }
                            removeCustomView()
                        }

                        customView = view
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        view.doOnApplyWindowInsets { }
                        // A white background keeps the page underneath from showing through the
                        // overlay.
                        view.setBackgroundColor(requireContext().getColor(R.color.white))
                        decorView.addView(view, layoutParams)
                    }
                } else {
                    // A success state without a fullscreen view removes any overlay left from
                    // before.
                    removeCustomView()
                }

                // Pending data is loaded only for success states that carry data and are not auth
                // URLs. The view lifecycle scope cancels the load if the view is destroyed.
                if (state.data != null && !state.authUrl) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        webViewHolder.loadPendingData()
                    }
                }
            }

            is LoadingState -> {
                // Animates the bar to the state's progress value.
                binding.progressBar.setProgressCompat(state.progress, true)
                binding.progressBar.isVisible = true
                if (!binding.webViewFrame.isVisible) {
                    TransitionManager.beginDelayedTransition(binding.startPage, Fade(Fade.IN))
                }
                // INVISIBLE instead of GONE keeps the WebView laid out while the loading frame
                // covers it.
                binding.webViewFrame.visibility = View.INVISIBLE
                binding.errorAndOfflinePage.isVisible = false
                binding.loadingFrame.isVisible = true
            }

            Error -> showErrorPage()
            Closed -> {
                // Closed leaves this screen by popping it off the back stack.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Depends on BaseFragment returning the inflated layout with a compose_view container; the !!
     * makes a missing view fail right here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val composeContainer = view.findViewById<FrameLayout>(R.id.compose_view)!!

        composeContainer.addView(createComposeView(inflater, composeContainer))

        // findViewById gives null if the layout has no such id.
        customViewContainer = view.findViewById(R.id.webview_custom_view_container)
        return view
    }

    /**
     * Turns off the page refresher and removes any fullscreen overlay, so neither outlives this
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pageRefresher.setEnabled(false)
        removeCustomView()
    }

    /**
     * Second-level screens reapply the current success state's title, covering states handled
     * while the fragment was not resumed.
     */
    override fun onResume() {
        super.onResume()
        if (this is SecondLevelWebFragment) {
            (webViewHolder.currentState as? SuccessState)
                ?.title
                ?.let {
                    Timber.d("Set title within onResume to $it")
                    val activity = requireActivity()
                    (activity as? AppCompatActivity)?.supportActionBar?.title = it
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model gets the new view lifecycle before the WebView is attached.
        webViewHolder.handleEvent(OnViewCreated(viewLifecycleOwner.lifecycle))

        // The WebView belongs to the view model, so each new view adds it to its frame again.
        binding.webViewFrame.addView(webView)
        (webView as? AppWebView)
            ?.setNestedScrollViewEnabled(nestedScrollEnabled)
        binding.errorAndOfflinePage.reloadViewButton.setOnClickListener {
            webView.reload()
        }
        val sr: SwipeRefreshLayout = binding.startPage

        // Pull-to-refresh is allowed only if the page is at the top and the screen permits it;
        // this check runs once, at view creation.
        sr.isEnabled = webView.scrollY == 0 && swipeRefreshEnabled
        sr.setOnRefreshListener {
            webView.reload()
            // The spinner is cleared at once; the progress bar shows the reload instead.
            sr.isRefreshing = false
        }

        // PageRefresher reload requests are collected only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            pageRefresher
                .refreshEvents
                .collect {
                    webView.reload()
                }
        }

        if (hasShareMenu()) {
            val menuProvider = ShareMenuProvider(
                state = webViewHolder.state,
                context = requireContext(),
                userLogic = userLogic,
                onShareCurrent = ::shareCurrentPage,
                onMenuClicked = {
                    webViewHolder
                        .state
                        .value
                        .let {
                            // Opening the menu while the onboarding tooltip is visible records it
                            // as seen.
                            if (it is SuccessState && it.tooltipShown) {
                                webViewHolder.handleEvent(WebViewEvent.SaveShowOnboarding)
                            }
                        }
                },
                onOpenUrl = { url: String ->
                    openUri(url.toUri())
                },
                onClose = {},
            )
            // The menu is tied to the view lifecycle and appears from STARTED.
            activity?.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
            // Keeps the tooltip in step with the tooltipShown flag of success states; any other
            // state hides it.
            webViewHolder.state.map {
                it is SuccessState && it.tooltipShown
            }.onEach {
                if (it) {
                    menuProvider.showTooltip()
                } else {
                    menuProvider.hideTooltip()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // Start screens also get the main menu with StartMenuHandler.
        if (this is StartWebFragment) {
            activity?.addMenuProvider(MainMenuProvider(MutableUiState(webViewHolder.state), {}, startMenuHandler), viewLifecycleOwner, Lifecycle.State.STARTED)
        }
        // The feature flag is read once at view creation; when it is on, another MainMenuProvider
        // is added using menuActionHandler.
        if (userLogic.features.isInitAifeEnabled.value) {
            activity?.addMenuProvider(MainMenuProvider(requireContext(), MutableUiState(webViewHolder.state), menuActionHandler), viewLifecycleOwner, Lifecycle.State.STARTED)
        }
        // Both collectors are given this fragment and run in the view lifecycle scope, so they
        // stop with the view.
        viewLifecycleOwner.lifecycleScope.launch(block = PageLoadCollector(this))
        viewLifecycleOwner.lifecycleScope.launch(block = EventDispatchCollector(this))
        // The view model gets the same scope together with the consent manager.
        webViewHolder.attachListener(viewLifecycleOwner.lifecycleScope, consentManager)
    }

    /**
     * Shares the query-free page URL as plain text, with currentTitle as both subject and chooser
     * title; it does nothing when no URL is loaded.
     */
    private fun shareCurrentPage(state: ViewState) {
        val url = getUrlWithoutQuery() ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, currentTitle)
            putExtra(Intent.EXTRA_TEXT, url)
        }
        startActivity(Intent.createChooser(intent, currentTitle))
    }

    fun openSubscriptionPage(
        targetUrl: String?,
        productId: String?,
        sourceProvider: SubscriptionSourceProvider?,
    ) {
        // The tracking event is sent before navigation, on every call.
        tracker.trackEvent("artikelseite", "abo")
        val uri =
            urlBuilder
                .openSubscriptionPage(
                    targetUrl,
                    productId,
                    sourceProvider,
                )
        findNavController().navigate(
            uri,
            navOptions {
                // launchSingleTop stops repeated calls from stacking the same destination on top
                // of itself.
                launchSingleTop = true
            },
        )
    }

    /**
     * Opens the URI in a Custom Tab built from customTabConfig; nothing happens while the fragment
     * is detached.
     */
    open fun openUri(uri: Uri) {
        val activity = activity ?: return
        customTabsIntent(customTabConfig).launchUrl(activity, uri)
    }

    fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: Int = Snackbar.LENGTH_LONG,
        action: ((View) -> Unit)? = null,
        onAction: (() -> Unit)? = null,
    ) {
        // A detached fragment shows no snackbar, while a host activity that is not a
        // SnackbarActivity throws.
        val activity = activity ?: return
        if (activity !is SnackbarActivity) {
            throw IllegalStateException("Activity must implement SnackbarActivity")
        }
        // Wrapping action in a lambda turns a null action into a no-op callback.
        activity.showSnackbar(message, actionLabel, duration, { action?.invoke(it) }, onAction)
    }
}
