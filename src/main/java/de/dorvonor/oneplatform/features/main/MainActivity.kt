/*
 * Hosts the app's main screen and wires navigation, consent, the toolbar, insets, the player sheet
 * and deep links around one NavController and one view binding. onCreate builds everything in a
 * fixed order: splash setup before super.onCreate, then the content view, nav graph and
 * destination listeners, consent libraries, toolbar switch, inset padding, navigation menus,
 * coroutine collectors, player sheet and consent controller. Most dependencies sit in lazy fields
 * and are created on first read through getBinding, getNavController or the casts below. onResume
 * and onStop record timestamps that onPause and onRestart use for session counting and
 * auto-refresh. Launch intents and later intents both pass through handleDeepLink.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.dorvonor.oneplatform.features.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import anim.AnimatorUpdateCallbacks
import app.AppLifecycle
import com.batch.android.Batch
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.shape.MaterialShapeDrawable
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import app.consent2.CmpManager
import app.consent2.ConsentFlowCollector as ConsentStateCollector
import app.calendar.ConsentSetup as ConsentLibBuilder
import databinding.ActivityMainBinding
import de.dorvonor.oneplatform.R
import deeplink.DeepLinkActions
import epaper.pages.DeferredAction
import home.ActivityResultHandler
import app.main.AnimatorCallback
import home.MainActivityActions
import home.MainActivityCallbacks
import home.MainMenuItem
import home.NetworkLoadingCollector
import home.ProfileUpdateCollector
import home.SplashLoadingCollector
import home.ToolbarDestinationUpdater
import insets.InsetsCallbacks
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch
import timber.log.Timber
import dev.chrisbanes.insetter.Insetter
import navigation.BottomNavigationItemSelector
import navigation.BottomNavigationListener
import navigation.DrawerSheetListener
import de.dorvonor.oneplatform.features.navigation.ui.side.NavigationDrawer
import navigation.DrawerNavigationListener
import app.player.MainActivityFactory
import app.player.PlayerHost
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.player.PlayerSheet
import prefs.AppPreferences
import consent.pur.CmpPurController2
import consent.pur.CmpPurController as PurController
import review.ReviewDestinationListener
import review.SessionCounter
import sheet.SheetDismisser
import snackbar.SnackbarFactory
import statusbar.StatusBarAnimatorListener
import ui.EpaperSwitchPosition as EPaperSwitchPosition
import toolbar.SwitchColors
import toolbar.ToolbarDesign
import toolbar.ToolbarDesignHost
import toolbar.ToolbarDestinationListener
import toolbar.ToolbarHost
import tracking.TrackingDestinationListener
import app.lambdas.BaseWebFragment
import app.snackbar.SnackbarActivity
import web.ReloadAction

/**
 * The sheet, player and snackbar overrides delegate to navigationHelper and SnackbarFactory, so
 * they depend on onCreate having built the player sheet.
 */
class MainActivity :
    AppCompatActivity(),
    SheetDismisser,
    PlayerHost,
    ToolbarHost,
    ToolbarDesignHost,
    NavigationDrawer,
    SnackbarActivity {
    /**
     * Uses the default synchronized lazy. Read only through getNavController, which casts the
     * value to NavController.
     */
    val navControllerLazy = lazy(MainActivityActions(this, 5))
    /**
     * onCreate casts this value to an array of NavigationBarView and gives every entry the same
     * menu items and listeners.
     */
    val bottomNavViewsLazy = lazy(MainActivityActions(this, 6))
    /**
     * Set at the end of onCreate and cleared in onDestroy. While it is null, dismissSheet,
     * showPlayer and close do nothing, and getSnackbarAnchorView treats the sheet state as -1.
     */
    var navigationHelper: PlayerSheet? = null
    /**
     * Holds the launch intent's data URI. It stays null when the activity starts without one.
     */
    var deepLinkUri: Uri? = null
    /**
     * Kept so the next applyStatusBarTheme call can cancel a running color animation before it
     * starts a new one.
     */
    var statusBarAnimator: AnimatorSet? = null
    /**
     * Wall-clock time of the last onResume. onPause subtracts it to measure how long the session
     * lasted.
     */
    var resumeTimeMillis: Long = 0L
    val appLifecycleLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 4))
    val sessionTrackerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 5))
    /**
     * Read through getBinding. NONE mode does no locking, so the value relies on being read from
     * one thread, as it is by the lifecycle callbacks here.
     */
    val bindingLazy = lazy(LazyThreadSafetyMode.NONE, MainActivityFactory(this, 11))
    val consentViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 6))
    val unusedLazyN = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 7))
    val unusedLazyP = lazy(LazyThreadSafetyMode.NONE, MainActivityFactory(this, 12))
    /**
     * Starts at Long.MAX_VALUE, so before any onStop the background time in onRestart comes out
     * negative and cannot pass the refresh limit.
     */
    var stopTimeMillis: Long = Long.MAX_VALUE
    /**
     * Shared by onSupportNavigateUp and the DrawerNavigationListener, so both use the same set of
     * top-level destinations.
     */
    val appBarConfigurationLazy = lazy(MainActivityActions(this, 2))
    val accountLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 8))
    /**
     * onCreate casts this value to TrackingDestinationListener and registers it on the
     * NavController.
     */
    val navListenerLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, DeferredAction(this, 10, MainActivityActions(this, 3)))
    /**
     * onCreate casts this value to ReviewDestinationListener and registers it next to the tracking
     * listener.
     */
    val adsListenerLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, DeferredAction(this, 11, MainActivityActions(this, 4)))
    /**
     * onCreate casts this value to PurController and then to CmpPurController2 so it can call
     * init.
     */
    val cmpManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 9))
    val unusedLazyW = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 10))
    val unusedLazyX = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 1))
    val unusedLazyY = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 2))
    val unusedLazyZ = lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainActivityFactory(this, 3))
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. The contract requests one permission and hands the grant result to
     * ActivityResultHandler.
     */
    val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultHandler(),
        )
    /**
     * onCreate casts this value to ToolbarDestinationListener.
     */
    val toolbarListenerLazy = lazy(MainActivityActions(this, 7))

    /**
     * Collapses the player sheet. This is a no-op until onCreate has created navigationHelper.
     */
    override fun dismissSheet() {
        navigationHelper?.collapse()
    }

    /**
     * Expands the player's bottom sheet. Nothing happens when the helper or its behavior is null.
     */
    override fun showPlayer() {
        navigationHelper?.bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Hides the player sheet entirely, as opposed to dismissSheet, which only collapses it.
     */
    override fun close() {
        navigationHelper?.bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Because of the short-circuiting ||, super runs only when navigateUp returns false or throws
     * NoSuchElementException, which is logged and treated as false.
     */
    override fun onSupportNavigateUp(): Boolean =
        (
            try {
                val mainNavController = getNavController()
                val appBarConfiguration = appBarConfigurationLazy.value as AppBarConfiguration
                mainNavController.navigateUp(appBarConfiguration)
            } catch (e: NoSuchElementException) {
                Timber.e(e, "Error navigating up")
                false
            }
        ) || super.onSupportNavigateUp()

    /**
     * Animates the toolbar background and the window status bar color together, from the toolbar's
     * current fill color to the design's color. The start color is 0 when the background is not a
     * MaterialShapeDrawable or has no fill. The previous animation is cancelled first so two
     * animations never write the same colors. On API 28 and below the bar icons are updated at
     * once. When the colors already match, the method returns before it creates any animator or
     * listener.
     */
    fun applyStatusBarTheme(toolbarDesignState: ToolbarDesign) {
        val backgroundDrawable = getBinding().toolbar.background as? MaterialShapeDrawable
        val startColor = backgroundDrawable?.fillColor?.defaultColor ?: 0
        val endColor = getColor(toolbarDesignState.colorRes)

        statusBarAnimator?.cancel()
        if (Build.VERSION.SDK_INT <= 28) {
            updateSystemBars(toolbarDesignState)
        }

        if (startColor == endColor) return

        // ofArgb interpolates each ARGB channel separately. The update callback receives the
        // drawable, which may be null if the cast above failed.
        val backgroundAnimator =
            ValueAnimator.ofArgb(startColor, endColor).apply {
                addUpdateListener(AnimatorUpdateCallbacks(3, backgroundDrawable))
            }
        // ObjectAnimator writes the property by its name, so "statusBarColor" is applied through
        // the window's setStatusBarColor on each frame.
        val statusBarColorAnimator =
            ObjectAnimator.ofArgb(
                window,
                "statusBarColor",
                startColor,
                endColor,
            )
        // Both listeners are attached before start, so they see the whole animation, including the
        // end of it.
        statusBarAnimator =
            AnimatorSet().apply {
                playTogether(backgroundAnimator, statusBarColorAnimator)
                duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                addListener(StatusBarAnimatorListener(this@MainActivity, toolbarDesignState))
                addListener(AnimatorCallback(0, this@MainActivity))
                start()
            }
    }

    /**
     * Dark icons are chosen only when the design background is light and the isDarkMode resource
     * is false. For example, isDarkBackground false with isDarkMode false gives a light status bar
     * appearance with dark icons, while either flag true gives light icons.
     */
    fun updateSystemBars(designState: ToolbarDesign) {
        val darkIcons = if (designState.isDarkBackground) false else !resources.getBoolean(R.bool.isDarkMode)

        val currentWindow = window
        WindowInsetsControllerCompat(currentWindow, currentWindow.decorView).isAppearanceLightStatusBars = darkIcons
    }

    /**
     * True only for phones in landscape, and false on tablets in any orientation. It decides
     * between the rail and the bottom navigation, the player margins and the snackbar anchor.
     */
    fun isLandscapeMode() =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            !resources.getBoolean(R.bool.isTablet)

    /**
     * The anchor is looked up on every call, so the snackbar follows whether the player, the rail
     * anchor or the bottom navigation is currently at the bottom.
     */
    override fun showSnackbar(
        message: String,
        undoAction: String?,
        duration: Int,
        undoCallback: ((View) -> Unit)?,
        dismissCallback: (() -> Unit)?,
    ) {
        val dynamicAnchorView = getSnackbarAnchorView()
        SnackbarFactory.show(
            getBinding().root,
            message,
            dynamicAnchorView,
            undoAction,
            duration = duration,
            undoCallback = undoCallback,
            dismissCallback = dismissCallback,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns on Batch's do-not-disturb mode before any UI is set up.
        Batch.Messaging.setDoNotDisturbEnabled(true)
        // The splash screen is installed before super.onCreate, as the androidx splashscreen API
        // requires.
        val splashScreen = SplashScreen.installSplashScreen(this)
        // The system asks this condition again on each frame and keeps the splash visible while it
        // returns true.
        splashScreen.setKeepOnScreenCondition(MainActivityCallbacks(this))
        // Reading the state resolves the app lifecycle dependency before the activity is created
        (appLifecycleLazy.value as AppLifecycle).state
        splashScreen.setOnExitAnimationListener(MainActivityCallbacks(this))

        // super.onCreate runs only after the splash callbacks and the lifecycle dependency are in
        // place.
        super.onCreate(savedInstanceState)

        // This first read of getBinding inflates the layout and makes it the content view.
        setContentView(getBinding().root)

        deepLinkUri = intent.data
        // The graph is set in code before any listener is added. A listener added once a current
        // destination exists is called for it at once, so every later registration also sees the
        // start destination.
        getNavController()
            .apply {
                setGraph(R.xml.main_nav, null)
                addOnDestinationChangedListener(navListenerLazy.value as TrackingDestinationListener)
                addOnDestinationChangedListener(adsListenerLazy.value as ReviewDestinationListener)
            }
        getBinding().drawerLayout.addDrawerListener(DrawerSheetListener(this))

        // Both consent libraries share this manager and differ only in the boolean flag. The state
        // collector then runs in lifecycleScope, so it stops when the activity is destroyed.
        val cmpManager = consentViewModelLazy.value as CmpManager
        cmpManager.consentLib = spConsentLibLazy(ConsentLibBuilder(this, cmpManager, true))
        cmpManager.secondaryConsentLib = spConsentLibLazy(ConsentLibBuilder(this, cmpManager, false))
        lifecycleScope.launch(block = ConsentStateCollector(consentViewModelLazy.value as CmpManager))

        // The toolbar must be the support action bar before the switch options and toolbar
        // listeners are configured.
        setSupportActionBar(getBinding().toolbar)
        val onePlatformToolbar = getBinding().toolbar
        // Each callback is tied to the switch option it is passed with in addOption below.
        val firstSwitchCallback = MainActivityActions(this, 0)
        val secondSwitchCallback = MainActivityActions(this, 1)
        val firstOption = onePlatformToolbar.context.getString(R.string.epaper_switch_epaper)
        val firstOptionColors =
            SwitchColors(
                onePlatformToolbar.resources.getColor(R.color.toolbar_logo_color, null),
                onePlatformToolbar.resources.getColor(R.color.epaper_switch_selected_text, null),
                onePlatformToolbar.resources.getColor(R.color.epaper_switch_epaper_selected_background, null),
            )
        // The options are added in this order, and each one carries its label, its three colors
        // and its callback.
        val ePaperSwitch = onePlatformToolbar.ePaperSwitch
        ePaperSwitch.addOption(firstOption, firstOptionColors, firstSwitchCallback)
        val secondOption = onePlatformToolbar.context.getString(R.string.epaper_switch_dta)
        ePaperSwitch.addOption(
            secondOption,
            SwitchColors(
                onePlatformToolbar.resources.getColor(R.color.toolbar_logo_color, null),
                onePlatformToolbar.resources.getColor(R.color.epaper_switch_dta_selected_text, null),
                onePlatformToolbar.resources.getColor(R.color.epaper_switch_dta_selected_background, null),
            ),
            secondSwitchCallback,
        )
        // Two toolbar listeners are registered, one given the toolbar view directly and one taken
        // from the lazy field.
        getNavController().addOnDestinationChangedListener(ToolbarDestinationUpdater(this, onePlatformToolbar))
        getNavController().addOnDestinationChangedListener(toolbarListenerLazy.value as ToolbarDestinationListener)

        // These destination IDs go to DrawerNavigationListener together with the drawer and the
        // app bar configuration.
        val fragmentsWithBottomSheet = listOf(R.id.bottomSheetTabFragment, R.id.bookmarksFragment, R.id.blocksListFragment)
        val drawerLayout = getBinding().drawerLayout
        val navController = getNavController()
        val appBarConfiguration = appBarConfigurationLazy.value as AppBarConfiguration
        navController.addOnDestinationChangedListener(
            DrawerNavigationListener(drawerLayout, appBarConfiguration, fragmentsWithBottomSheet),
        )

        // The window is drawn edge to edge and no longer pads for the system bars, so the inset
        // listeners below add that padding themselves.
        getBinding().drawerLayout.setStatusBarBackground(R.color.transparent)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Each listener returns the insets without consuming them, so the other views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            getBinding().topContainer,
        ) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
        }
        // The rail spans the full height, so it takes both the top and bottom system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(
            getBinding().navigationRail,
        ) { view, insets ->
            view.updatePadding(
                top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
            )
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().navHostFragment) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            getBinding().bottomNavigation,
        ) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            getBinding().toolbar,
        ) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
        }

        // The insets container and the snackbar anchor use Insetter callbacks instead of the plain
        // padding lambdas above.
        Insetter.builder()
            .setOnApplyInsetsListener(MainActivityCallbacks(this))
            .applyToView(getBinding().insetsContainer)

        Insetter.builder()
            .setOnApplyInsetsListener(InsetsCallbacks(23))
            .applyToView(getBinding().snackbarAnchor)

        // For landscape phones the player margin becomes exactly the rail's minimum width, with no
        // extra space at either end.
        if (isLandscapeMode()) {
            updateNavMargins(0, 0)
        }

        @Suppress("UNCHECKED_CAST")
        for (bottomNavView in bottomNavViewsLazy.value as Array<NavigationBarView>) {
            // The visible items are computed again for each navigation view, so both views get the
            // same list.
            val menuItems = MainMenuItem.visibleItems(this)
            for (menuItem in menuItems) {
                // Each item's ID is its destination ID, so a selected item and a destination
                // change map onto each other directly.
                bottomNavView.menu.add(0, menuItem.destinationId, 0, menuItem.titleRes).setIcon(menuItem.iconRes)
            }
            val mainNavController = getNavController()
            bottomNavView.setOnItemSelectedListener(BottomNavigationItemSelector(menuItems, mainNavController))

            // The listener lives in the NavController, so it holds the view only weakly and does
            // not keep it strongly referenced.
            val weakReference = WeakReference(bottomNavView)
            mainNavController.addOnDestinationChangedListener(
                BottomNavigationListener(weakReference, mainNavController),
            )
        }

        lifecycleScope.launch(block = SplashLoadingCollector(this))

        lifecycleScope.launch(block = NetworkLoadingCollector(this))

        // In landscape mode on a phone only the rail is shown; otherwise only the bottom
        // navigation is shown.
        val isDetachedMode = isLandscapeMode()
        getBinding().navigationRail.visibility = if (isDetachedMode) View.VISIBLE else View.GONE
        getBinding().bottomNavigation.visibility = if (isDetachedMode) View.GONE else View.VISIBLE

        // With launch data, the play button dialog is opened first and the link is then handled on
        // top of it. onNewIntent later pops back to this same dialog.
        if (intent.data != null) {
            getNavController().navigate(
                R.id.playButtonFragmentDialog,
                null,
                null,
            )
            handleDeepLink(intent)
        }

        // The player sheet is built last among the views because it needs the bottom navigation,
        // the nav host container and a NavController whose graph is already set.
        navigationHelper =
            PlayerSheet(
                rootView = getBinding().playerLayout.root,
                lifecycleOwner = lifecycleScope,
                activity = this,
                lifecycle = lifecycle,
                bottomNav = getBinding().bottomNavigation,
                container = getBinding().navHostFragment,
                navController = getNavController(),
                savedStateRegistry = savedStateRegistry,
            )

        // The consent controller is initialized with the same NavController and CmpManager used
        // above and is scoped to lifecycleScope.
        val purController = cmpManagerLazy.value as PurController
        (purController as CmpPurController2).init(
            getNavController(),
            consentViewModelLazy.value as CmpManager,
            lifecycleScope,
        )

        lifecycleScope.launch(block = ProfileUpdateCollector(this))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the helper turns the sheet overrides and the anchor lookup into their null
        // fallbacks.
        navigationHelper = null
    }

    /**
     * Passes the intent to Batch, then pops back to the play button dialog and keeps it. A new
     * link therefore replaces whatever was above it, and then it is handled.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Batch.onNewIntent(this, intent)
        getNavController().popBackStack(
            R.id.playButtonFragmentDialog,
            false,
        )
        handleDeepLink(intent)
    }

    /**
     * A menu item whose ID matches a destination navigates there. Otherwise the framework default
     * handles it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        item.onNavDestinationSelected(getNavController()) || super.onOptionsItemSelected(item)

    /**
     * Counts qualifying sessions up to a cap of three. For example, with a stored count of 2 and a
     * session at least MIN_SESSION_DURATION long, 3 is written; once the count is 3, nothing more
     * is written. The tracker's counter is reset whether or not the session counted.
     */
    override fun onPause() {
        super.onPause()
        val timeInApp = (System.currentTimeMillis() - resumeTimeMillis).milliseconds
        val sessionTracker = sessionTrackerLazy.value as SessionCounter

        val context = sessionTracker.context
        var sessionCount = AppPreferences.get(context).getInt("session_count", 0)
        if (sessionCount < 3 && timeInApp >= SessionCounter.MIN_SESSION_DURATION) {
            sessionCount++
            val editor = AppPreferences.get(context).edit()
            editor.putInt("session_count", sessionCount)
            editor.commit()
            editor.apply()
        }

        sessionTracker.counter = 0
    }

    /**
     * The background time is measured from the last onStop to this restart.
     */
    override fun onRestart() {
        super.onRestart()
        val autoRefreshTrigger = 5.minutes.inWholeMilliseconds
        val inBackgroundTime = System.currentTimeMillis() - stopTimeMillis

        // The listed settings-style destinations never refresh. Any other value from
        // fromDestinationId, including a missing current destination, counts as refreshable.
        val isOnRefreshing =
            when (
                MainMenuItem.fromDestinationId(getNavController().currentDestination?.id)
            ) {
                MainMenuItem.ABOUT,
                MainMenuItem.BOOKMARKS,
                MainMenuItem.BLOCK_LIST,
                MainMenuItem.SETTINGS,
                MainMenuItem.ACCOUNT,
                MainMenuItem.NOTIFICATIONS,
                MainMenuItem.APPEARANCE,
                -> false

                else -> true
            }

        // Refreshes only after more than five minutes in the background and never on the listed
        // destinations. For example, 301000 ms in the background is over the 300000 ms limit,
        // while exactly 300000 ms is not.
        if (inBackgroundTime > autoRefreshTrigger && isOnRefreshing) {
            // The primary fragment may be null or may not be a web fragment. The is check skips
            // the reload in both cases, but the snackbar is still shown.
            getBinding().navHostFragment.getFragment<NavHostFragment>().childFragmentManager.primaryNavigationFragment
                .let {
                    if (it is BaseWebFragment) {
                        Timber.i("Refresh webView")
                        it.getWebViewModel().onAction(ReloadAction)
                    }
                }

            val autoRefreshSnackbar =
                SnackbarFactory.show(
                    getBinding().root,
                    getString(R.string.preferences_title_auto_reload),
                    getSnackbarAnchorView(),
                    null,
                    R.style.TextAppearance_OnePlatform_Snackbar,
                    duration = -1,
                )
            val autoRefreshSnackBarIcon =
                autoRefreshSnackbar
                    .context
                    .getDrawable(R.drawable.ic_cycle_symbol)
            val autoRefreshSnackBarIconColor =
                autoRefreshSnackbar.context.getColor(
                    R.color.toolbar_logo_color,
                )
            (autoRefreshSnackbar.view.findViewById<TextView>(R.id.snackbar_text) as TextView).apply {
                text = ""
                autoRefreshSnackBarIcon?.setTint(autoRefreshSnackBarIconColor)
                autoRefreshSnackBarIcon?.setTintMode(PorterDuff.Mode.SRC_ATOP)
                setCompoundDrawablesWithIntrinsicBounds(autoRefreshSnackBarIcon, null, null, null)
            }
        }
    }

    /**
     * If the ePaper switch is visible after restore, the title is cleared. In the DTA position,
     * the status bar is also reset to the default design color.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val currentToolbar = getBinding().toolbar
        val isOfflineTA = currentToolbar.ePaperSwitch.visibility == View.VISIBLE
        val ePaperSwitchPosition = currentToolbar.ePaperSwitchPosition
        if (isOfflineTA) {
            title = ""
            if (ePaperSwitchPosition == EPaperSwitchPosition.DTA) {
                window.statusBarColor = applicationContext.getColor(ToolbarDesign.DEFAULT.colorRes)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()

        stopTimeMillis = System.currentTimeMillis()
    }

    /**
     * Every use of the binding goes through this cast of the lazy value, so the first call
     * inflates the layout.
     */
    fun getBinding() = bindingLazy.value as ActivityMainBinding

    fun getNavController() = navControllerLazy.value as NavController

    /**
     * The activity handles three settings hosts and the purchase host itself. Any other host, or
     * none, goes to the NavController's own deep-link handling.
     */
    fun handleDeepLink(intent: Intent) {
        when (intent.data?.host) {
            "preferencesFragment" -> navigateToSettingsFragment(null)
            "notificationFragment" -> navigateToSettingsFragment(R.id.notificationsFragment)
            "appearanceFragment" -> navigateToSettingsFragment(R.id.appearanceFragment)
            "purchase" -> {
                val uri = intent.data
                // The purchase action is posted to the root view, so it runs on a later pass of
                // the main thread instead of inside this call.
                uri?.let { uri ->
                    getBinding().root.post(DeepLinkActions(this@MainActivity, 25, uri))
                }
            }

            else -> getNavController().handleDeepLink(intent)
        }
    }

    /**
     * Navigates to settings, then preferences, then the optional child in that order. Back then
     * returns step by step through that stack.
     */
    fun navigateToSettingsFragment(destinationId: Int?) {
        Timber.i("Handle settings deeplink")
        getNavController().navigate(R.id.settingsFragment, null, null)
        getNavController().navigate(R.id.preferencesFragment, null, null)
        destinationId?.let { id -> getNavController().navigate(id, null, null) }
    }

    /**
     * The player's start margin is the rail's minimum width plus excludedStartWidth, and its end
     * margin is excludedEndWidth alone. For example, a minimum width of 80 with 24 excluded gives
     * a start margin of 104.
     */
    fun updateNavMargins(
        excludedStartWidth: Int,
        excludedEndWidth: Int,
    ) {
        getBinding().playerLayout.root.let {
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            val originalStartMargin = getBinding().navigationRail.minimumWidth
            layoutParams.marginStart = originalStartMargin + excludedStartWidth
            layoutParams.marginEnd = excludedEndWidth
            it.layoutParams = layoutParams
        }
    }

    /**
     * The state falls back to -1 when there is no helper or behavior, so the anchor then depends
     * only on the orientation.
     */
    fun getSnackbarAnchorView(): View =
        when (
            navigationHelper
                ?.bottomSheet
                ?.state ?: -1
        ) {
            // Sheet state 4 anchors the snackbar to the player
            4 -> getBinding().playerLayout.root
            else -> if (isLandscapeMode()) getBinding().snackbarAnchor else getBinding().bottomNavigation
        }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
