@file:OptIn(KoinInternalApi::class)

package app.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.calendar.EpaperPagesViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

/**
 * The initializer of a fragment's `by lazy` view model: resolves the view model of [kind] from the
 * fragment's Koin scope and keeps it in the store of the owner that [ownerProducer] gives. Kind 13:
 * the archive calendar's EpaperPagesViewModel (CalendarFragment).
 */
class ViewModelInitializer<T : ViewModel>(
    private val fragment: Fragment,
    private val kind: Int,
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val viewModelClass = when (kind) {
            13 -> EpaperPagesViewModel::class
            else -> throw IllegalArgumentException("No view model of kind $kind")
        }
        return resolveViewModel(
            viewModelClass,
            ownerProducer().viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null,
        ) as T
    }
}
