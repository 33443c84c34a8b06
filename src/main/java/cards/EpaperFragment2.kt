/*
 * A bottom sheet that shows the edition list in Compose and leaves two things to subclasses: where
 * the current selection comes from, and what picking an edition does. Chip taps call
 * onEditionSelected directly, and the view model's effects reach it as well, collected in
 * viewLifecycleScope.
 */
package cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fragmentext.configureBottomSheet
import app.core4.viewLifecycleScope
import app.compose.composeView
import app.theme.AppTheme
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class EpaperFragment2 : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    val viewModel : EpaperViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView { AppTheme { EditionListContent(this@EpaperFragment2) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet()
        // Expects every effect to be EditionDefSelected, which is the only effect handleEvent
        // sends.
        viewModel.effects
            .onEach { effect -> onEditionSelected((effect as EditionDefSelected).selectedEpaperEditionDef) }
            .launchIn(viewLifecycleScope)
    }

    abstract val uiState: Flow<EditionDef?>
    abstract fun onEditionSelected(editionDef: EditionDef)
}
