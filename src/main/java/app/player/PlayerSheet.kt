/*
 * Sets up the player bottom sheet on the main activity: it binds the player layout, drives a
 * BottomSheetBehavior on its motion layout, and attaches click, swipe, back and saved-state
 * handlers that are each given this sheet. The first init creates the behavior hidden and keeps
 * its peek height tied to the bottom navigation's height. The second init runs after every field
 * is set; it attaches the handlers and launches jobs in the lifecycle scope. setSlideOffset
 * couples the motion layout's progress and the navigation's offset to the sheet's slide.
 */
package app.player

import de.dorvonor.oneplatform.R
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.savedstate.SavedStateRegistry
import app.gesture.SwipeDetectors
import androidx.lifecycle.eventFlow
import app.onboarding.OnboardingBackCallback
import app.player.binding.PlayerLayoutBinding
import app.savedstate.StateProviders
import androidx.navigation.NavController
import app.view.layoutChanges
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.podcasts.ui.player.custom.SavingMotionLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class PlayerSheet(
    val rootView: View,
    val lifecycleOwner: LifecycleCoroutineScope,
    val activity: MainActivity,
    lifecycle: Lifecycle,

    val bottomNav: BottomNavigationView,
    val container: FragmentContainerView,
    val navController: NavController,
    val savedStateRegistry: SavedStateRegistry,
) : SheetAction {

    /**
     * Created on first access under a lock, so concurrent readers share a single value.
     */
    val mainViewModelLazy: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ViewModelProvider(activity, 0))

    val owner: ComponentActivity = activity

    // region Binding

    val binding: PlayerLayoutBinding = PlayerLayoutBinding.bind(rootView)

    // endregion

    val playerViewModelLazy: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, MainActivityFactory(activity, 0))

    /**
     * Has no initializer; the first init block assigns it before the second init block and
     * collapse read it.
     */
    val bottomSheet: BottomSheetBehavior<SavingMotionLayout>

    init {
        // Holds the base peek height; the sheet callback gets this value, and the behavior's
        // actual peek adds the navigation height on top.
        val peekHeight = activity.resources.getDimension(R.dimen.podcast_player_peek_height).toInt()
        val motionLayout = binding.motionLayout
        val behavior = BottomSheetBehavior.from(motionLayout)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(PlayerSheetCallback(this, peekHeight))

        // React to layout changes of the player while the lifecycle scope is active
        val layoutChangeFlow = layoutChanges(motionLayout)
        // Recomputed on every layout change because the navigation's height is 0 before layout.
        // For example, a 168 px navigation plus a 192 px dimen gives a 360 px peek.
        val collectingFlow = layoutChangeFlow.onEach { behavior.peekHeight = bottomNav.height + peekHeight }
        // Collection stops when the lifecycle scope is cancelled.
        collectingFlow.launchIn(lifecycleOwner)

        bottomSheet = behavior
    }

    val _complete = MutableStateFlow<Any?>(null)

    /**
     * Same locked lazy as mainViewModelLazy, built with index 1.
     */
    val mediaLazy: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ViewModelProvider(activity, 1))

    val backCallback = OnboardingBackCallback(this)

    /**
     * Forces the NONE-mode lazy, which is not synchronized. Index 0 of MainActivityFactory returns
     * a PlayerViewModel, so this cast holds.
     */
    val playerViewModel: PlayerViewModel
        get() = playerViewModelLazy.value as PlayerViewModel

    init {
        binding.headerView.setOnClickListener(SheetActionClickListener(this, 0))

        val miniPlayer = binding.miniPlayer
        miniPlayer.setOnClickListener(SheetActionClickListener(this, 2))

        val dragHandleSwipe = SwipeDetectors.create()
        // Each detector's listener gets its own index: 1 for the drag handle, 2 for the mini
        // player, 0 for the content.
        dragHandleSwipe.listener = PlayerGestureListener(this, 1)
        dragHandleSwipe.attach(binding.dragHandle)

        val miniPlayerSwipe = SwipeDetectors.create()
        miniPlayerSwipe.listener = PlayerGestureListener(this, 2)
        miniPlayerSwipe.attach(miniPlayer)

        val contentSwipe = SwipeDetectors.create()
        contentSwipe.listener = PlayerGestureListener(this, 0)
        contentSwipe.attach(binding.playerContent)

        binding.playButton.setOnClickListener(PlayerClickListener(this, false))

        binding.closeButton.setOnClickListener(SheetActionClickListener(this, 3))

        // Persist state before destruction
        savedStateRegistry.registerSavedStateProvider("PLAYER_STATE_PROVIDER", StateProviders(5, this))

        lifecycleOwner.launch(block = PlayerStateLauncher(this))
        lifecycleOwner.launch(block = BindPlayerJob(this))

        // Observe the lifecycle events of the host
        val lifecycleEvents = lifecycle.eventFlow
        lifecycleEvents.onEach(PlayerControlsJob(this)).launchIn(lifecycleOwner)

        lifecycleOwner.launch(block = InitPlayerJob(this))
        lifecycleOwner.launch(block = PlayerControlsCollector(this))

        // Applies the current state once at construction. A collapsed sheet pads the container; an
        // expanded one registers the back callback; a hidden sheet does neither.
        val state = bottomSheet.state
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {

            // Keep the content above the collapsed player
            val bottomPadding = activity.resources.getDimension(R.dimen.podcast_player_peek_height).toInt()
            // Only the bottom padding changes, and it uses the peek dimen alone, without the
            // navigation height.
            container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, bottomPadding)
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            val dispatcher = activity.onBackPressedDispatcher
            dispatcher.addCallback(backCallback)
        }
    }

    /**
     * Resets the slide offset first, so the motion progress becomes 1 and the navigation is fully
     * shown before the collapse request.
     */
    override fun collapse() {
        setSlideOffset(0F)
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setSlideOffset(slideOffset: Float) {
        // For example, offset 0.5 with a 168 px navigation gives progress 0.5 and moves the
        // navigation down 84 px; offset 1 gives progress 0 and hides it fully.
        binding.motionLayout.progress = 1 - slideOffset
        bottomNav.translationY = bottomNav.height.toFloat() * slideOffset
    }

    companion object {
        @JvmStatic
        fun computeEndInset(windowInsets: WindowInsetsCompat, view: View): Int {
            val navigationBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val margins: ViewGroup.LayoutParams? = view.layoutParams
            val endMargin: Int = (margins as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

            return navigationBarsInsets.right + endMargin
        }
    }
}

/** The player view model of this sheet, for the sheet's jobs. */
fun PlayerSheet.getPlayerViewModel(): PlayerViewModel = playerViewModel
