package app.auth.login

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController

// Liefert den Back-Stack-Eintrag des Navigationsgraphen als Owner des ViewModels
class FragmentProvider(
    private val fragment: ThirdPartySSOFragment
) : () -> ViewModelStoreOwner {
    /**
     * Scopes the ViewModel to this back stack entry so it outlives the fragment; throws if the
     * entry is not on the back stack.
     */
    override fun invoke(): ViewModelStoreOwner =
        fragment.findNavController().getBackStackEntry(0x7F0A0272)
}
