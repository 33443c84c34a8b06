/*
 * Supplies the share item of a web page screen's menu: it is inflated, shown only while the state
 * is a SuccessState, and on selection runs onMenuClicked and then onShareCurrent with the current
 * state. The tooltip flag outlives menu recreation, because showTooltip and hideTooltip only set
 * it and updateTooltip applies it to the stored item, doing nothing until onCreateMenu has stored
 * one.
 */
package app.menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.core.view.MenuProvider
import app.lambdas.SuccessState
import app.lambdas.ViewState
import app.links.UserLogic
import de.dorvonor.oneplatform.features.webview.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The share item of a second-level web page, shown once the page has loaded. While the onboarding
 * tooltip is on ([showTooltip]) the item carries the tooltip text.
 */
class ShareMenuProvider(
    val state: StateFlow<ViewState>,
    val context: Context,
    val userLogic: UserLogic,
    val onShareCurrent: (ViewState) -> Unit,
    val onMenuClicked: () -> Unit,
    val onOpenUrl: (String) -> Unit,
    val onClose: () -> Unit,
) : MenuProvider {
    /**
     * Kept from onCreateMenu so tooltip changes can reach the item outside the menu callbacks.
     */
    private var shareItem: MenuItem? = null
    private var tooltipShown = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.web_share_menu, menu)
        shareItem = menu.findItem(R.id.menu_item_share)
        updateTooltip()
    }

    override fun onPrepareMenu(menu: Menu) {
        // Read from state.value on each prepare, so visibility follows the state only when the
        // host invalidates the menu.
        menu.findItem(R.id.menu_item_share)?.isVisible = state.value is SuccessState
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false leaves other items to other providers.
        if (menuItem.itemId != R.id.menu_item_share) return false
        onMenuClicked()
        onShareCurrent(state.value)
        return true
    }

    fun showTooltip() {
        tooltipShown = true
        updateTooltip()
    }

    fun hideTooltip() {
        tooltipShown = false
        updateTooltip()
    }

    private fun updateTooltip() {
        val item = shareItem ?: return
        // A null text clears the tooltip.
        val text = if (tooltipShown) context.getString(R.string.web_share_tooltip) else null
        MenuItemCompat.setTooltipText(item, text)
    }
}
