package ssoflow

import androidx.browser.customtabs.CustomTabsIntent
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity

/**
 * The lazies of ThirdPartySSOActivity that open the provider's login page. Kind 1 is the custom
 * tab the login page opens in (ThirdPartySSOEffectCollector launches the authorization URI in it);
 * the activity's other launcher (kind 0) is read nowhere, and its value is not in the sources, so
 * it has none.
 */
class ThirdPartySSOLauncherProvider(private val activity: ThirdPartySSOActivity, private val kind: Int) : () -> CustomTabsIntent? {
    override fun invoke(): CustomTabsIntent? = when (kind) {
        1 -> CustomTabsIntent.Builder().build()
        else -> null
    }
}
