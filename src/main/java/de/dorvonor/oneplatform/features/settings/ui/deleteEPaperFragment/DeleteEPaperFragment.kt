/*
 * Shows the e-paper deletion screen as Compose content in a fragment. The screen's single callback
 * pops this fragment off the navigation back stack.
 */
package de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import compose.createComposeView
import app.settings.ui.StatusViewModel as DeleteEPaperViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteEPaperFragment : Fragment() {
    private val viewModel: DeleteEPaperViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        DeleteEPaperScreen {
            // Popping returns to whatever destination sits below this one in the back stack.
            findNavController().popBackStack()
        }
    }
}
