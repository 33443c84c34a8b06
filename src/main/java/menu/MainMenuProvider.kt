/*
 * Supplies one of two toolbar menus, and the constructor used fixes which one. Variant 0 inflates
 * the follow menu and wraps its three items in AnimatedMenuItem objects. Variant 1 inflates the
 * search menu and reports taps on its search item. onPrepareMenu ties visibility to the current
 * uiState value.
 */
package menu

import de.dorvonor.oneplatform.R
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.lambdas.SuccessState
import app.tracking.StartMenuHandler as MenuAnalyticsLogger
import flow.MutableUiState
import device.services.VibratorHelper

/**
 * The type held in target and dependency depends on variant. Variant 1 holds the search action and
 * a MenuAnalyticsLogger; variant 0 holds a Context and a VibratorHelper. The casts below rely on
 * this pairing.
 */
public class MainMenuProvider : MenuProvider {
    /** 0: animated follow/bookmark menu, 1: search menu. */
    public val variant: Int
    public val uiState: MutableUiState
    public val target: Any
    public val dependency: Any

    public constructor(
            uiState: MutableUiState,
            target: () -> Unit,
            menuAnalyticsLogger: MenuAnalyticsLogger
    ) {
        variant = 1
        this.uiState = uiState
        this.target = target
        this.dependency = menuAnalyticsLogger
    }

    public constructor(
            context: Context,
            uiState: MutableUiState,
            vibrateUseCase: VibratorHelper
    ) {
        variant = 0
        this.target = context
        this.uiState = uiState
        this.dependency = vibrateUseCase
    }

    public override fun onMenuItemSelected(
            menuItem: MenuItem
    ): Boolean {
        // Variant 0 always returns false; its items react through the action-view listeners that
        // AnimatedMenuItem sets.
        var handled = false
        when (variant) {
            0 -> {
            }
            else -> {
                // Only the search item is handled: the target function runs, a click is tracked,
                // and true is returned. Every other item returns false.
                if (menuItem.itemId == R.id.menu_item_search) {
                    (target as () -> Unit).invoke()
                    (dependency as MenuAnalyticsLogger).trackClick("navigation_burger", "search")
                    handled = true
                }
            }
        }
        return handled
    }

    public override fun onCreateMenu(
            menu: Menu,
            menuInflater: MenuInflater
    ) {
        when (variant) {
            0 -> menuInflater.inflate(R.menu.web_follow_menu, menu)
            else -> menuInflater.inflate(R.menu.web_search_menu, menu)
        }
    }

    public override fun onPrepareMenu(
            menu: Menu
    ) {
        when (variant) {
            0 -> {
                val chosenObj = uiState.value
                val successState = if (chosenObj is SuccessState) chosenObj else null
                // The three items are shown only when the state is a SuccessState with
                // showGeoFollowButton set. Any other state hides all three together.
                val visible = successState != null && successState.showGeoFollowButton
                // Each prepare builds three new AnimatedMenuItem objects that replace the items'
                // action views, so checked restarts at false whenever the menu is prepared. Follow
                // and bookmark pass one title for both states, so only their icons change.
                AnimatedMenuItem(this, menu.findItem(R.id.menu_item_follow), R.drawable.web_ic_follow_active, R.string.web_menu_follow, R.drawable.web_ic_follow, R.string.web_menu_follow, visible)
                AnimatedMenuItem(this, menu.findItem(R.id.menu_item_bookmark), R.drawable.web_ic_bookmark_active, R.string.web_menu_bookmark, R.drawable.web_ic_bookmark, R.string.web_menu_bookmark, visible)
                AnimatedMenuItem(this, menu.findItem(R.id.menu_item_notify), R.drawable.web_ic_notify_active, R.string.web_menu_notify_active, R.drawable.ic_settings_system_notifications, R.string.web_menu_notify, visible)
            }
            else -> {
                // The findItem result is used without a null check, so web_search_menu must
                // contain this id.
                menu.findItem(R.id.menu_item_search).setVisible(uiState.value is SuccessState)
            }
        }
    }
}
