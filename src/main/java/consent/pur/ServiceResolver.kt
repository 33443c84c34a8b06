/*
 * Looks up a dependency for CmpWebviewActivity from the activity's Koin scope, choosing it by
 * kind.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package consent.pur

import de.dorvonor.oneplatform.features.pur.CmpWebviewActivity

import org.koin.android.ext.android.getKoinScope

import app.webview.serialization.PermittedHosts

import app.buildinfo.HomeUrls as CmpWebviewDependency

class ServiceResolver(
    private val activity: CmpWebviewActivity,
    private val kind: Int,
) : () -> Any? {

    /**
     * Kind 0 yields PermittedHosts; every other kind, such as 1 or -1, yields
     * CmpWebviewDependency. Callers must cast the Any? result.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.getKoinScope().get<Any>(PermittedHosts::class, null, null)
        else -> activity.getKoinScope().get<Any>(CmpWebviewDependency::class, null, null)
    }
}
