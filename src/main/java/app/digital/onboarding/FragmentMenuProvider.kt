package app.digital.onboarding

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.core.view.MenuProvider
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import app.epaper.ui.EpaperUtils

/**
 * One provider serves three hosts, selected by kind: 0 for DtaFragment, 1 for EpaperPagesFragment,
 * anything else for BookmarkFragment. The host must match its kind, or the casts below throw.
 * Kind 1's item handling waits in FragmentMenuProviderPending.kt (not in the build).
 */
class FragmentMenuProvider(
    @JvmField val host: Fragment,
    @JvmField val kind: Int = 0
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            // Kind 0 adds no items and only reacts to the home button.
            0 -> Unit
            1 -> menuInflater.inflate(R.menu.epaper_menu, menu)
            else -> menuInflater.inflate(R.menu.bookmark_menu, menu)
        }
    }

    /**
     * Returns true only for items handled here, so other items can still be handled elsewhere.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (kind) {
        0 -> if (menuItem.itemId == android.R.id.home) {
            DtaFragment.onBackButtonClicked(host as DtaFragment)
            true
        } else false
        else -> run {
            if (menuItem.itemId == R.id.menu_settings) {
                // This cast smart-casts host for the navigation below and throws if host is not a
                // BookmarkFragment.
                host as BookmarkFragment
                EpaperUtils.findNavController(host)
                    .navigate(host.lazyService.value.buildAppUri("preferencesFragment"))
                true
            } else false
        }
    }
}
