/*
 * Hosts a BaseWebFragment web page and relays its effects as events into DtaViewModel, while
 * Compose content renders from the same view model. Effects such as back button state, table of
 * contents, edition selection and paywall flags each become one view model event, and modal
 * requests pass through the events flow. The stored back button state drives both the system back
 * callback and the activity toolbar, and it is reapplied on every resume. onViewCreated starts the
 * state, effect, modal, load and lifecycle collectors. A login request starts a further state
 * collector in the view model scope.
 */
package de.dorvonor.oneplatform.features.dta.ui

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import de.dorvonor.oneplatform.R
import app.core3.DeepLinks
import app.core3.DtaLinkType
import app.digital.onboarding.DtaLifecycleCollector
import app.digital.onboarding.DtaStateCollector
import app.digital.onboarding.DtaViewModel
import app.digital.onboarding.collectEffects
import app.digital.onboarding.FragmentMenuProvider
import app.digital.onboarding.collectState
import app.digital.onboarding.loadDta
import dta.LoadSuccess
import app.digital.onboarding.throttleModalEvents
import dta.NavigateBackEvent
import dta.ResumeEvent
import app.digital.onboarding.SetBackButtonState
import app.digital.onboarding.SetSelectedEdition
import dta.dtaContent
import app.core4.viewLifecycleScope
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import toolbar.ActivityToolbarHost
import toolbar.ToolbarTheme
import toolbar.getToolbarListenerLazy
import toolbar.setEpaperSwitchVisibility
import dta.PaywallDisabled
import app.lambdas.PaywallDisabledEffect
import app.lambdas.DtaTableOfContent
import dta.SetTableOfContent
import app.lambdas.sendEvent
import app.lambdas.BackButtonStateReceived as BackButtonState
import app.lambdas.BaseWebFragment
import app.lambdas.DigitalPurchaseEvent
import webview.DtaBottomSheet
import app.lambdas.LoadUrlFragment
import webview.NavigateBack
import app.lambdas.OpenDtaModal
import app.lambdas.SelectEdition
import app.lambdas.SuccessState
import app.lambdas.ViewState
import app.lambdas.WebViewEffect

class DtaFragment : BaseWebFragment() {

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Reads the last back button state from the view model and asks the web view to load its
         * backLink; with no state, an empty URL is sent.
         */
        fun onBackButtonClicked(dtaFragment: DtaFragment) {
            val backButtonState = dtaFragment.viewModel.stateReader.value.backButtonState
            Timber.d(
                "DTA BackButton clicked. Backlink: " +
                        backButtonState
            )
            dtaFragment.webViewHolder.sendEvent(
                LoadUrlFragment(
                    backButtonState?.backLink ?: ""
                )
            )
        }
    }

    val viewModel: DtaViewModel by viewModel()
    private val urlBuilder2: DeepLinks by inject()
    var composeView: ComposeView? = null
    /**
     * Set by openUri and cleared on the next onResume, so that resume skips ResumeEvent exactly
     * once.
     */
    private var pendingUriReturn = false
    private var stateCollectorJob: Job? = null

    override val currentTitle: String?
        get() = null

    override fun hasShareMenu(): Boolean = false

    val toolbarVisibility: Boolean = true

    // modal requests from the web view, dropped while one is still pending
    val events = MutableSharedFlow<Any?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Builds a content URI from the incoming URI's string form and navigates to it; the local name
     * shadows the parameter.
     */
    override fun openInternalUri(uri: Uri) {
        val uri = urlBuilder2.buildContentUri(uri.toString(), null)
        findNavController().navigate(uri)
    }

    /**
     * Starts disabled, so system back falls through to normal navigation until updateBackButton
     * sees a web back button; while enabled, back presses go to the web view instead.
     */
    private val backCallback : OnBackPressedCallback = object : OnBackPressedCallback(enabled = false) {
        override fun handleOnBackPressed() {
            onBackButtonClicked(this@DtaFragment)
        }
    }

    override fun createComposeView(
        inflater: LayoutInflater,
        overlayingContainer: FrameLayout
    ): ComposeView {
        return content {
            this@DtaFragment.RenderDtaContent()
        }
    }

    /**
     * Base handling runs first; a SuccessState is then also reported to the view model as
     * LoadSuccess, and other states get only the base handling.
     */
    override fun handleState(event: ViewState) {
        super.handleState(event)
        when (event) {
            is SuccessState -> {
                viewModel.sendEvent(LoadSuccess)
            }
        }
    }

    fun logInitialSearchQuery(): Boolean {
        return false
    }

    /**
     * Each known effect maps to one view model event, with two exceptions: modal requests go to
     * events, where they are dropped if the one-slot buffer is full, and purchase effects go to
     * handleDigitalToggle. Unknown effects are ignored.
     */
    override fun handleEffect(effect: WebViewEffect) {
        super.handleEffect(effect)
        when (effect) {
            is BackButtonState -> {
                // Update internal Fragment State with backbutton info
                viewModel.sendEvent(SetBackButtonState(effect))
            }
            is OpenDtaModal -> events.tryEmit(effect.modalType)

            is DigitalPurchaseEvent -> {
                handleDigitalToggle(effect.isLogin)
            }
            is NavigateBack -> {
                viewModel.sendEvent(NavigateBackEvent)
            }
            is PaywallDisabledEffect -> viewModel.sendEvent(PaywallDisabled)
            is DtaTableOfContent -> viewModel.sendEvent(SetTableOfContent(effect.sections))
            is SelectEdition -> {
                viewModel.sendEvent(SetSelectedEdition(effect.regionId))
            }
            else -> return
        }
    }

    override fun openUri(uri: Uri) {
        super.openUri(uri)
        // Marks that an external URI was opened, so the following onResume does not send
        // ResumeEvent.
        pendingUriReturn = true
    }

    fun updateBackButton(state: BackButtonState) {
        Timber.d("DTA WebView back button state received $state")
        // The callback follows the web view's own history: it is enabled only while the page
        // reports a back button.
        backCallback.isEnabled = state.hasBackButton
        val navController = findNavController()
        // Toolbar changes apply only while the current navigation destination is dta_fragment;
        // otherwise only a log line is written.
        if (navController.currentDestination?.id == R.id.dta_fragment) {
            // Throws IllegalStateException if the activity does not implement ActivityToolbarHost.
            val epaperHost = activity as? ActivityToolbarHost
                ?: error("Required value was null.")

            // With a web back button, the toolbar uses the default theme and hides the epaper
            // switch and the date. Without one, it uses DTA_BLACK, shows the switch and calls
            // showDate with null and 0.
            val theme = when (state.hasBackButton) {
                true -> ToolbarTheme.DEFAULT
                false -> ToolbarTheme.DTA_BLACK
            }
            epaperHost.applyStatusBarTheme(theme)
            epaperHost.setEpaperSwitchVisibility(!state.hasBackButton)
            val toolbarListener = epaperHost.getToolbarListenerLazy().value
            if (state.hasBackButton) {
                toolbarListener.setDateVisible(false)
            } else {
                toolbarListener.showDate(null, 0)
            }
        } else {
            Timber.d("Only change toolbar if dtaFragment is present")
        }
    }

    // After a login the view model takes over; otherwise the digital purchase page is opened
    fun handleDigitalToggle(isLogin: Boolean) {
        if (isLogin) {
            // Launched in viewModelScope, so it outlives the view while the login screen is shown,
            // and ends only when the view model is cleared; a previous collector is cancelled first.
            stateCollectorJob?.cancel()
            stateCollectorJob = viewModel.viewModelScope.launch {
                DtaStateCollector(this@DtaFragment).invoke(this)
            }
        } else {
            // Builds a purchase URI that opens on the DIGITAL page in digital-only mode;
            // launchSingleTop avoids stacking a second copy when that destination is already on
            // top.
            val popUp = urlBuilder2.buildPurchaseUri(
                initialPage = DtaLinkType.DIGITAL, isDigitalOnly = true
            )

            val navController = findNavController()

            navController.navigate(
                popUp,
                navOptions { launchSingleTop = true }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is cast to ViewGroup so the compose holder can be looked up inside it; a
        // root that is not a ViewGroup throws ClassCastException.
        val superView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        // add a hidden compose view on top of the base Fragment's overlaying container
        composeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // ends together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenderDtaContent()
            }
            isVisible = false
        }.also { container -> superView.findViewById<FrameLayout>(R.id.compose_view)!!.addView(container) }

        return superView
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the last known back button state on each resume so the callback and the
        // toolbar match it again.
        val backButtonState = viewModel.stateReader.value.backButtonState
        if (backButtonState != null) {
            updateBackButton(backButtonState)
        }
        // ResumeEvent is sent only when no external URI was just opened and the page has no back
        // history. For example, returning from openUri with hasBackButton false skips the event
        // once, because pendingUriReturn is true, and then the flag resets.
        if (!pendingUriReturn && (backButtonState == null || !backButtonState.hasBackButton)) {
            viewModel.sendEvent(ResumeEvent)
        }
        pendingUriReturn = false
    }

    override fun onStop() {
        // Sends DtaBottomSheet to the web view before the base onStop runs.
        webViewHolder.sendEvent(DtaBottomSheet)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each collector runs in its own coroutine, so one suspending collector does not hold up
        // the others.
        viewLifecycleScope.launch { collectState() }
        viewLifecycleScope.launch { collectEffects() }
        viewLifecycleScope.launch { throttleModalEvents() }
        viewLifecycleScope.launch { loadDta() }
        viewLifecycleScope.launch { DtaLifecycleCollector(this@DtaFragment).invoke(this) }

        // The menu provider is added once the view reaches STARTED, removed when it falls below
        // that state, and dropped when the view lifecycle is destroyed.
        requireActivity().addMenuProvider(
            FragmentMenuProvider(this),
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        )
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Registered with the view lifecycle owner so the callback is removed together with the
        // view; it stays disabled until updateBackButton enables it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )
    }
}

/**
 * Passes the view model to dtaContent and routes login and purchase actions to handleDigitalToggle
 * with true and false.
 */
@Composable
fun DtaFragment.RenderDtaContent() {
    dtaContent(
        viewModel = viewModel,
        // The compiled form's DtaFragmentAction kinds 1 and 2 (openLogin(true), openLogin(false)).
        onLogin = { handleDigitalToggle(true) },
        onPurchase = { handleDigitalToggle(false) },
    )
}
