package app.owners

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModelStoreOwner a fragment's view model is kept in: the fragment itself, so the
 * view model lives as long as the fragment. [kind] tells the call sites apart.
 */
class OwnerProducer(
    private val fragment: Fragment,
    private val kind: Int,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
