package app.menu

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.lambdas.SuccessState
import app.lambdas.ViewState
import app.tracking.StartMenuHandler
import de.dorvonor.oneplatform.features.webview.R
import device.services.VibratorHelper
import kotlinx.coroutines.flow.StateFlow

/**
 * The toolbar items of a web page, in one of two forms:
 * - the start page's search item (first constructor), tracked through [StartMenuHandler];
 * - the follow item of pages that offer it (SuccessState.showGeoFollowButton), which gives a short
 *   vibration when tapped (second constructor).
 */
class WebMenuProvider private constructor(
    private val state: StateFlow<ViewState>,
    private val onSearch: (() -> Unit)?,
    private val startMenuHandler: StartMenuHandler?,
    private val vibrator: VibratorHelper?,
) : MenuProvider {

    constructor(state: StateFlow<ViewState>, onSearch: () -> Unit, startMenuHandler: StartMenuHandler) :
        this(state, onSearch, startMenuHandler, null)

    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context, state: StateFlow<ViewState>, vibrator: VibratorHelper) :
        this(state, null, null, vibrator)

    private val isSearchMenu: Boolean get() = startMenuHandler != null

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(if (isSearchMenu) R.menu.web_search_menu else R.menu.web_follow_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        val success = state.value as? SuccessState
        if (isSearchMenu) {
            menu.findItem(R.id.menu_item_search)?.isVisible = success != null
        } else {
            menu.findItem(R.id.menu_item_follow)?.isVisible = success?.showGeoFollowButton == true
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.menu_item_search -> {
                if (isSearchMenu) {
                    onSearch?.invoke()
                    startMenuHandler?.onSearchClicked()
                }
                isSearchMenu
            }

            R.id.menu_item_follow -> {
                vibrator?.vibrate()
                vibrator != null
            }

            else -> false
        }
}
