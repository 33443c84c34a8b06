/*
 * Supplies one dependency of a DeepLinkActivity per call: kind 0 returns the IntentFactory from
 * the activity's Koin scope, and any other kind returns its DeepLinkViewModel.
 */
package app.net.continuation

import app.intent.IntentFactory
import de.dorvonor.oneplatform.features.deeplink.ui.DeepLinkActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DeepLinkDependencyProvider(
    private val activity: DeepLinkActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.getKoinScope().get<IntentFactory>()
            else -> activity.getViewModel<DeepLinkViewModel>()
        }
}
