/*
 * A Material bottom sheet whose content is an edition sheet drawn in a Compose view. Once the view
 * exists, it configures the sheet and collects its view model's effects, dismissing itself when an
 * edition is chosen.
 */
package app.digital.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.sheet.setUpSheet as configureBottomSheet
import app.core4.viewLifecycleScope
import app.epaper.ui.EpaperUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DtaBottomSheet : BottomSheetDialogFragment() {
    /**
     * A lazy Koin delegate: the view model is resolved on first access, for example when the
     * sheet's state is collected.
     */
    val viewModel: Lazy<DtaViewModel> = viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = EpaperUtils.createComposeView(this) {
        EditionSheetContent(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet(this)
        viewLifecycleScope
            .launch { collectSheetState() }
    }
}
