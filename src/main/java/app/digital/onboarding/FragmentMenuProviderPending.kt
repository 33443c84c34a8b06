package app.digital.onboarding

import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import epaper.pages.EpaperPagesViewModel
import app.epaper.pages.SaveAction
import app.epaper.pages.ShareAction
import app.epaper.pages.ToggleAction

/*
 * Kind 1 of FragmentMenuProvider.onMenuItemSelected, moved here unchanged so that the kinds of
 * BookmarkFragment and DtaFragment can enter the build. It belongs to another form of
 * EpaperPagesFragment (share, save and toggle items, a lazy uiState of epaper.pages'
 * EpaperPagesViewModel); the one in the build has its own menu. Left out of the build
 * (build/excluded.txt); it goes back into FragmentMenuProvider when those classes compile.
 */
        1 -> {
            val action = when (menuItem.itemId) {
                R.id.menu_item_share -> ShareAction
                R.id.menu_item_save -> SaveAction
                R.id.menu_item_toggle -> ToggleAction
                else -> null
            }
            // An unrecognised item id gets no action and returns false.
            if (action != null) {
                ((host as EpaperPagesFragment).uiState.value as EpaperPagesViewModel).onAction(action)
                true
            } else false
        }
