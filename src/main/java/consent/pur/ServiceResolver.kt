package consent.pur

import de.dorvonor.oneplatform.features.pur.CmpWebviewActivity

import N7.b_2

import app.webview.serialization.PermittedHosts

import app.core.CmpWebviewDependency

class ServiceResolver(
    private val activity: CmpWebviewActivity,
    private val kind: Int,
) : () -> Any? {

    /**
     * Kind 0 resolves PermittedHosts; every other value, not only 1, resolves
     * CmpWebviewDependency.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> b_2.z(activity).e(null, null, PermittedHosts::class)
        else -> b_2.z(activity).e(null, null, CmpWebviewDependency::class)
    }
}
