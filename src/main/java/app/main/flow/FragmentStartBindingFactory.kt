package app.main.flow

import android.view.View
import de.dorvonor.oneplatform.features.main.databinding.FragmentStartBinding

/**
 * Wraps FragmentStartBinding.bind so callers can turn an already inflated view into its binding.
 */
object FragmentStartBindingFactory {
    fun bind(view: View): FragmentStartBinding {
        return FragmentStartBinding.bind(view)
    }
}
