/*
 * Lazy factory that looks up a dependency in the fragment's Koin scope: index 0 yields
 * PushService, and any other index yields DataWrapper.
 */
package homeregion.ui

import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
import org.koin.android.ext.android.getKoinScope
import push.PushService
import wrappers.DataWrapper

/** Получает зависимости диалога из Koin. */
class ServiceResolver(private val fragment: SelectHomeRegionAskPushDialogFragment, private val index: Int) : () -> Any {
    /**
     * The lookup runs again on each invoke call.
     */
    override fun invoke(): Any = when (index) {
        0 -> fragment.getKoinScope().get(PushService::class, null, null)
        else -> fragment.getKoinScope().get(DataWrapper::class, null, null)
    }
}
