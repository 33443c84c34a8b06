package sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Base of the app's bottom sheets (the home region sheets): a material BottomSheetDialogFragment
 * that can resolve objects acting through the root activity (the activity that shows the sheet).
 */
abstract class BottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Resolves [T] from Koin once it is first used, with the root activity as the definition's
     * parameter, so the object lives and acts with the activity rather than with this sheet.
     */
    inline fun <reified T : Any> rootActivityInject(): Lazy<T> =
        lazy { getKoin().get<T> { parametersOf(requireActivity()) } }
}
