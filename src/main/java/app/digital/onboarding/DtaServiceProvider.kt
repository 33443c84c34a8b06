/*
 * Resolves a dependency lazily from the fragment's Koin scope, chosen by kind: 0 gives DeepLinks,
 * 1 gives ViewModelHolder and 2 gives LoginHandler. Any other value returns the fragment itself.
 */
package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import org.koin.android.ext.android.getKoinScope
import kotlin.Function0

private class DtaServiceProvider(private val kind: Int, private val fragment: DtaFragment) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            1 -> fragment.getKoinScope().get(ViewModelHolder::class, null, null)
            0 -> fragment.getKoinScope().get(DeepLinks::class, null, null)
            2 -> fragment.getKoinScope().get(LoginHandler::class, null, null)
            else -> fragment
        }
    }
}
