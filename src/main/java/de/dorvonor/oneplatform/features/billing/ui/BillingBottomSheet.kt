/*
 * Bottom sheet that offers subscription plans through Compose. If it opens with an aboId that
 * matches an Abo product, it sends a LaunchBillingFlow event at once. In every case it then builds
 * a ComposeView filled by BillingSheetContent, expands the sheet and starts StateObserver in the
 * view's scope. Content draws a header, optional type tabs and a pager over the offered types.
 */
package de.dorvonor.oneplatform.features.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.FragmentAction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import billing.Abo
import billingsheet.AboType
import billing2.BillingBottomSheetArgs
import billing2.BillingSheetContent
import billing2.BillingState
import billing2.BillingViewModel
import billing2.LaunchBillingFlow
import billingsheet.SheetDependencyProvider
import billing2.StateObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.BillingPager
import common.BillingTypeTabs
import events.FragmentEventHandler
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import mvi.viewScope
import sheetui.SheetHeader

class BillingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Each SheetDependencyProvider index yields its own value, created once on first access.
     * Callers cast it where it is used, as paymentFlow is cast to BillingViewModel.
     */
    val billingRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetDependencyProvider(this, 0))

    /**
     * Holds the sheet's navigation arguments, read for aboId, digitalOnly, initialPage,
     * highlighted and the purchase origin and context.
     */
    val viewModel by navArgs<BillingBottomSheetArgs>()

    val userRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetDependencyProvider(this, 1))
    val paymentFlow = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetDependencyProvider(this, 2))
    val tracking = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetDependencyProvider(this, 3))
    val externalNavigator = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetDependencyProvider(this, 4))
    val remoteConfig = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetDependencyProvider(this, 5))
    val crashReporter = lazy(LazyThreadSafetyMode.SYNCHRONIZED, SheetDependencyProvider(this, 6))

    @Composable
    fun Content(state: BillingState, loadingMatchesType: Boolean, onClose: () -> Unit) {
        val scope = rememberCoroutineScope()
        // digitalOnly takes precedence and yields one page with no tabs. Otherwise
        // loadingMatchesType chooses between every AboType entry and Plus alone. For example, with
        // digitalOnly false and loadingMatchesType true, the pager gets AboType.entries.size pages
        // and the tabs appear.
        val types = if (viewModel.digitalOnly) {
            persistentListOf(AboType.Digital)
        } else if (loadingMatchesType) {
            AboType.entries.toImmutableList()
        } else {
            persistentListOf(AboType.Plus)
        }
        // The page count follows types, while the starting page comes from the arguments.
        val pagerState = rememberPagerState(initialPage = viewModel.initialPage) { types.size }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SheetHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                onCloseClick = onClose,
                titleMaxLines = 4
            )
            // Tabs are only shown when more than one subscription type can be chosen
            if (types.size > 1) {
                // Tab clicks animate the pager in the composition's scope, which is cancelled when
                // Content leaves the composition.
                BillingTypeTabs(types, pagerState.currentPage) { page ->
                    scope.launch { pagerState.animateScrollToPage(page) }
                }
            }
            val highlighted = viewModel.highlighted
            // Keyed on the fragment, so the same handler instances survive recomposition.
            val onAction = remember(this@BillingBottomSheet) { FragmentAction(21, this@BillingBottomSheet) }
            val onEvent = remember(this@BillingBottomSheet) { FragmentEventHandler(10, this@BillingBottomSheet) }
            BillingPager(types, state, highlighted, pagerState, onAction, onEvent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null or unknown aboId leaves abo null, so no purchase is launched and the sheet only
        // shows the plans.
        val abo = Abo.entries.firstOrNull { it.productId == viewModel.aboId }
        if (abo != null) {
            val purchaseOrigin = viewModel.purchaseOrigin
            val purchaseContext = viewModel.purchaseContext
            (paymentFlow.value as BillingViewModel).sendEvent(LaunchBillingFlow(abo, purchaseOrigin, purchaseContext))
        }

        val composeView = ComposeView(requireContext())
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            BillingSheetContent(this)
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val behavior = (requireDialog() as BottomSheetDialog).behavior
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Without a preselected product, every savable behavior property is kept across
        // recreation. With one, SAVE_NONE drops them.
        behavior.saveFlags = if (viewModel.aboId == null) BottomSheetBehavior.SAVE_ALL else BottomSheetBehavior.SAVE_NONE

        viewScope(this).launch(block = StateObserver(this, null))
    }
}
