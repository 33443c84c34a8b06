/*
 * Supplies objects for ThirdPartySSOActivity from its Koin scope, choosing which one by variant.
 */
@file:OptIn(KoinInternalApi::class)

package auth.thirdpartysso

import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import app.data.repository.AppConfig
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity
import org.koin.android.ext.android.getKoinScope

class ThirdPartySSODependencyProvider(val activity: ThirdPartySSOActivity, val variant: Int) : () -> Any? {

    override operator fun invoke(): Any? {
        // Variant 0 yields AppConfig; any other value falls through to the view model.
        when(variant){
            0 -> return activity.getKoinScope().get<AppConfig>(null, null)
        }
        // Resolving through the activity's ViewModelStore returns the same instance across
        // configuration changes instead of building a new one.
        return resolveViewModel(
            ThirdPartySSOViewModel::class,
            activity.viewModelStore,
            null,
            activity.defaultViewModelCreationExtras,
            null,
            activity.getKoinScope(),
            null)
    }

}
