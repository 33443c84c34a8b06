package bottomsheets

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Common base of the e-paper bottom sheets (page overview, article list, search). The sheets build
 * their content in Compose and call fragmentext.configureBottomSheet once their view exists.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
