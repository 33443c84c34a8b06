package app.digital.onboarding

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment

/**
 * The DTA screen's part of the toolbar menu (FragmentMenuProvider's kind 0): no items of its own;
 * the home button leads back within the page while the page has a back button.
 */
class DtaMenuProvider(private val fragment: DtaFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != android.R.id.home) return false
        if (fragment.viewModel.stateReader.value.backButtonState?.hasBackButton != true) return false
        DtaFragment.onBackButtonClicked(fragment)
        return true
    }
}
