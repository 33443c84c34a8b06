package menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.lambdas.SuccessState
import flow.MutableUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.Pair

/**
 * Menu provider with a single toolbar item whose icon and tint switch
 * between two states depending on [useAlternateIcon].
 */
public class ToggleMenuProvider(
        public val uiState: MutableUiState,
        public val context: Context,
        public val onClick: () -> Unit
) : MenuProvider {
    /**
     * Read only in onPrepareMenu, so a change shows after the menu is next prepared.
     */
    public var useAlternateIcon: Boolean = false
    /**
     * Null until onCreateMenu runs. Until then onPrepareMenu changes nothing.
     */
    public val menuItemFlow: MutableStateFlow<MenuItem?> = MutableStateFlow(null)

    public override fun onMenuItemSelected(
            menuItem: MenuItem
    ): Boolean {
        // Other ids return false so the host or other providers can handle them.
        if (menuItem.itemId != 2131362359) return false
        onClick.invoke()
        return true
    }

    public override fun onCreateMenu(
            menu: Menu,
            menuInflater: MenuInflater
    ) {
        menuInflater.inflate(2131689477, menu)
        val item = menu.findItem(2131362359)
        this.menuItemFlow.value = item
    }

    public override fun onPrepareMenu(
            menu: Menu
    ) {
        val chosenObj = menuItemFlow.value
        if (chosenObj != null) {
            chosenObj.setVisible(this.uiState.value is SuccessState)
        }
        val value = menuItemFlow.value
        if (value != null) {
            this.updateIcon(value, useAlternateIcon)
        }
    }

    /**
     * Records whether the item shows its alternate icon and switches the icon at once when the
     * item exists; before the menu is created only the choice is kept, for onPrepareMenu.
     */
    public fun applyVisible(showAlternate: Boolean) {
        useAlternateIcon = showAlternate
        val item = menuItemFlow.value
        if (item != null) {
            updateIcon(item, showAlternate)
        }
    }

    public fun updateIcon(
        item: MenuItem,
        showAlternate: Boolean
    ) {
        val iconSpec = if (showAlternate) {
            Pair(2131231075, 2131100560)
        } else {
            Pair(2131231074, 2131100561)
        }
        val iconRes = (iconSpec.first as Number).toInt()
        val tintRes = (iconSpec.second as Number).toInt()
        // The tint goes onto the drawable fetched here, so the icon must be set before it is read
        // back and tinted.
        item.icon = context.getDrawable(iconRes)
        val icon = item.icon
        if (icon != null) {
            icon.setTint(context.getColor(tintRes))
        }
    }
}
