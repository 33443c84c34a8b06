package app.bookmark2

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment

/**
 * The bookmark list's toolbar menu (the BookmarkFragment part of
 * app.digital.onboarding.FragmentMenuProvider): its settings item opens the settings hub through
 * the app://preferencesFragment deep link.
 */
class BookmarkMenuProvider(private val fragment: BookmarkFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.bookmark_menu, menu)
    }

    /** Returns true only for the settings item, so other items can still be handled elsewhere. */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        if (menuItem.itemId == R.id.menu_settings) {
            fragment.findNavController().navigate(fragment.lazyService.value.buildAppUri("preferencesFragment"))
            true
        } else false
}
