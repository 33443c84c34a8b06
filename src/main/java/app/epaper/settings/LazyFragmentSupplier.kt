@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.epaper.settings

import app.buildinfo.BuildInfo
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationFragment
import org.koin.android.ext.android.getKoinScope

// kind 0 resolves BuildInfo from the fragment's Koin scope, any other kind returns the fragment itself
class LazyFragmentSupplier(val fragment: SettingsNotificationFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when(kind){
            // The lookup runs on every invoke rather than at construction, so it uses the scope as
            // it is at call time.
            0 -> fragment.getKoinScope().get<BuildInfo>()
            else ->fragment
        }
    }

}
