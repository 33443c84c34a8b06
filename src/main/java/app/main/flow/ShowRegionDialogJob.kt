/*
 * Shows the region change dialog for a clicked view. The current region is read once, the known or
 * unknown title and message are picked, and the fragment's page refresher displays the dialog
 * anchored to the view with a DialogCallback.
 */
package app.main.flow

import de.dorvonor.oneplatform.R

import android.view.View
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment
import kotlinx.coroutines.flow.first
import ui.refresh.DefaultPageRefresher

class ShowRegionDialogJob(private val fragment: RegionWebFragment) {
    suspend operator fun invoke(view: View) {
        val regionViewModel = this.fragment.getRegionState()
        // first() suspends until the source emits, then stops collecting. A null value selects the
        // unknown texts, and a non-null value that is not a Region makes the cast throw.
        val data = regionViewModel.source.observeData().first() as Region?

        val message =
            if (data == null) this.fragment.getString(R.string.region_change_message_unknown) else this.fragment.getString(
                R.string.region_change_message,
                data.name
            )
        val string =
            this.fragment.getString(if (data == null) R.string.region_change_title_unknown else R.string.region_change_title)
        // Throws ClassCastException if the fragment's page refresher is not a
        // DefaultPageRefresher.
        val pageRefresher = this.fragment.getPageRefresher() as DefaultPageRefresher
        val requireActivity = this.fragment.requireActivity()
        pageRefresher.show(
            requireActivity,
            message,
            string,
            view,
            DialogCallback(this.fragment, 2)
        )
    }
}
