package de.dorvonor.oneplatform.features.main.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.main.R
import de.dorvonor.oneplatform.features.main.databinding.FragmentStartBinding
import kotlinx.coroutines.launch
import app.main.flow.StartFragmentObserverJob
import org.koin.androidx.viewmodel.ext.android.viewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class StartFragment : Fragment(R.layout.fragment_start) {
    val binding by viewBinding(FragmentStartBinding::bind)

    val viewModel: StartViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission from openStart causes one navigation. This collector lasts as long as the
        // fragment's view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Switch to the start page when the view model asks for it
            viewModel.openStart.collect {
                findNavController().navigate(R.id.startWebFragment)
            }
        }

        // The click only informs the view model. Navigation happens through the openStart
        // collector above.
        binding.openButton.setOnClickListener { viewModel.onOpenClicked() }
        viewLifecycleOwner.lifecycleScope.launch { StartFragmentObserverJob(this@StartFragment)() }
    }
}
