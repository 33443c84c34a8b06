/*
 * Lazily resolves the load-failure message and the region title from string resources, then fills
 * the message's format placeholder with that title. onCreateView launches an empty coroutine in
 * the lifecycle scope and returns no view.
 */
package de.dorvonor.oneplatform.features.digitalselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.dorvonor.oneplatform.R
import kotlinx.coroutines.launch

class DigitalSelectionFragment : Fragment() {

    lateinit var editions: Any

    // region Labels / Toasts

    private val loadFail by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getString(R.string.toast_message_load_data_fail)
    }

    private val region by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getString(R.string.cell_title_region)
    }

    /**
     * Reading this resolves region and loadFail first, and getString needs the fragment to be
     * attached to a context.
     */
    private val adjustedLoadFail by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val string = region
        String.format(loadFail, string)
    }
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        lifecycleScope.launch {

        }
        return null
    }
}
