package app.sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fragmentext.configureBottomSheet

/**
 * Sets up a bottom-sheet fragment's dialog once its view exists: fully expanded in landscape, with
 * the show listener installed (see fragmentext.configureBottomSheet).
 */
fun setUpSheet(fragment: BottomSheetDialogFragment) {
    fragment.configureBottomSheet()
}
