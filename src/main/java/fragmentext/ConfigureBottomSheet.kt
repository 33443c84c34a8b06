package fragmentext

import android.content.res.Configuration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Expands the sheet fully in landscape (dragging down then skips the collapsed state) and installs
 * a show listener that opens it expanded there as well; portrait keeps the behaviour's defaults.
 * The same set-up as app.core4.MediaUtils.configureBottomSheet. Call it only once the dialog exists
 * (from onViewCreated): requireDialog() throws before.
 */
fun BottomSheetDialogFragment.configureBottomSheet() {
    val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val dialog = requireDialog() as BottomSheetDialog
    val behavior = dialog.behavior
    if (isLandscape) {
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    // This replaces any show listener already set on the dialog.
    dialog.setOnShowListener {
        if (isLandscape) behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
