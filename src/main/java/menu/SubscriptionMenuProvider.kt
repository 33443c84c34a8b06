/*
 * Drives a toolbar menu from the current ViewState. onPrepareMenu shows, labels and re-icons items
 * from SuccessState fields and hides them all for any other state. onMenuItemSelected routes taps
 * to the injected callbacks by item id. Both methods cast uiState.value to ViewState, so a value
 * of another type throws.
 */
package menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Button
import androidx.core.view.MenuProvider
import app.lambdas.FragmentAction
import app.lambdas.SubscriptionStatus
import app.lambdas.SuccessState
import app.lambdas.ViewState
import app.lambdas.WebViewHandler
import app.dispatch.FunctionRefAdapter
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
import app.core3.DtaLinkType
import app.core3.FeatureFlagsStore
import flow.MutableUiState
import kotlinx.coroutines.flow.StateFlow
import app.digital.onboarding.ClickHandler

public class SubscriptionMenuProvider(
    public val uiState: MutableUiState,
    public val context: Context,
    public val featureFlagsStore: FeatureFlagsStore,
    public val onStateClick: FunctionRefAdapter,
    public val onPlanClick: WebViewHandler,
    public val onSummaryClick: WebViewHandler,
    public val onActionClick: FragmentAction
) : MenuProvider {
    /**
     * Holds item 2131362358 as found by the latest onPrepareMenu, and is null until then.
     */
    public var featureItem: MenuItem?

    init {
        this.featureItem = null
    }

    public override fun onMenuItemSelected(
        menuItem: MenuItem
    ): Boolean {
        val state = uiState.value as ViewState
        val itemId = menuItem.itemId
        var value = true
        // Items 2131362365 and 2131362356 report the tap as handled unless a throw occurs.
        // 2131362358 always returns true. 2131362357 returns true only when a summary exists, and
        // every other id returns false.
        if (itemId == 2131362365) {
            this.onStateClick.invoke(state)
        } else if (itemId == 2131362356) {
            val linkType: DtaLinkType
            if (state is SuccessState) {
                // Ordinals 0 and 1 give PLUS and ordinal 2 gives DIGITAL, so an aboButton with
                // ordinal 2 calls onPlanClick(DIGITAL). A higher ordinal throws, and a non-success
                // state falls back to PLUS.
                val ordinal = state.aboButton.ordinal
                linkType = if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        DtaLinkType.DIGITAL
                    } else {
                        DtaLinkType.PLUS
                    }
                } else {
                    DtaLinkType.PLUS
                }
            } else {
                linkType = DtaLinkType.PLUS
            }
            this.onPlanClick.invoke(linkType)
        } else {
            if (itemId == 2131362357) {
                var summary: AiSummaryInfo? = null
                val successState = if (state is SuccessState) state else null
                if (successState != null) {
                    summary = successState.aiSummary
                }
                // With no SuccessState or a null aiSummary, no callback runs and the method
                // returns false.
                if (summary != null) {
                    this.onSummaryClick.invoke(summary)
                    return value
                }
            } else if (itemId == 2131362358) {
                this.onActionClick.invoke()
                return value
            }
            value = false
        }
        return value
    }

    public override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        menuInflater.inflate(2131689479, menu)
        val item = menu.findItem(2131362356)
        if (item != null) {
            val view = item.getActionView()
            if (view != null) {
                // A tap on an action view does not reach onMenuItemSelected, so the listener is
                // set here; an item without an action view gets none.
                view.setOnClickListener(ClickHandler(this, 1, item))
            }
        }
    }

    public override fun onPrepareMenu(
        menu: Menu
    ) {
        // These locals have non-null types, so an inflated menu that lacks any of these ids makes
        // onPrepareMenu throw.
        val record: MenuItem = menu.findItem(2131362356)
        val planItem: MenuItem = menu.findItem(2131362365)
        val shareItem: MenuItem = menu.findItem(2131362360)
        val summaryItem: MenuItem = menu.findItem(2131362357)
        featureItem = menu.findItem(2131362358)
        val state = uiState.value as ViewState
        if (state is SuccessState) {
            val aboButton = state.aboButton
            record.setVisible(aboButton != SubscriptionStatus.NONE)
            if (aboButton != SubscriptionStatus.NONE) {
                val actionView = record.getActionView()
                if (actionView is Button) {
                    // Reached only for a non-NONE aboButton. Ordinals 1 and 2 pick the two label
                    // strings, and any other non-NONE value throws IllegalArgumentException.
                    val text = when (aboButton.ordinal) {
                        1 -> context.getString(2132017636)
                        2 -> context.getString(2132017637)
                        else -> throw IllegalArgumentException("Invalid Abo: " + aboButton.name)
                    }
                    actionView.setText(text)
                }
            }
            val showShareButton = state.showShareButton
            planItem.setVisible(showShareButton)
            // Items 2131362365 and 2131362360 never show together: showShareButton true shows the
            // first, and false with a non-NONE aboButton shows the second.
            shareItem.setVisible(aboButton != SubscriptionStatus.NONE && !showShareButton)
            summaryItem.setVisible(state.aiSummary != null)
            val flowFeatureItem: MenuItem? = featureItem
            if (flowFeatureItem != null) {
                // Visible only when showBookmarkButton and the current bookmark flag value are
                // both true. The flag value is cast to Boolean, so a non-Boolean value throws.
                flowFeatureItem.setVisible(
                    state.showBookmarkButton &&
                        ((this.featureFlagsStore.bookmarkFlag.stateFlow as StateFlow<*>).value as Boolean)
                )
            }
            // isArticleBookmarked picks between the two drawables, whether or not the item is
            // visible.
            val iconRes: Int = if (state.isArticleBookmarked) 2131230999 else 2131230998
            val iconItem: MenuItem? = featureItem
            if (iconItem != null) {
                iconItem.setIcon(context.getDrawable(iconRes))
            }
        } else {
            // For any non-success state every managed item is hidden, so nothing set from an
            // earlier SuccessState stays on screen.
            record.setVisible(false)
            planItem.setVisible(false)
            shareItem.setVisible(false)
            summaryItem.setVisible(false)
            val flowFeatureItem: MenuItem? = featureItem
            if (flowFeatureItem != null) {
                flowFeatureItem.setVisible(false)
            }
        }
    }
}
