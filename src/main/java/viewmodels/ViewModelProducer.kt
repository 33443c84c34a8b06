@file:OptIn(KoinInternalApi::class)

package viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.navigation.NavigationViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

/**
 * A fragment's view model from Koin, kept in the ViewModelStore of the owner that [ownerProducer]
 * yields (Koin's Fragment.viewModel). [kind] names the view model: 1 the side navigation's
 * NavigationViewModel.
 */
class ViewModelProducer(
    val fragment: Fragment,
    val kind: Int,
    val ownerProducer: () -> Any?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val owner = ownerProducer() as ViewModelStoreOwner
        return when (kind) {
            1 -> resolveViewModel(
                NavigationViewModel::class,
                owner.viewModelStore,
                null,
                fragment.defaultViewModelCreationExtras,
                null,
                fragment.getKoinScope(),
                null,
            )
            else -> throw IllegalArgumentException("No view model of kind $kind")
        }
    }
}
