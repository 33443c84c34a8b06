/*
 * Supplies small configuration values to Koin definitions. Each instance holds a fixed index, and
 * invoke casts its receiver to a Scope and uses that index to choose the value to build, such as
 * the app title from string resources, a label text, a redirect URI or an SSO client ID. The
 * companion exposes one shared instance per index.
 */
package app.di

import de.dorvonor.oneplatform.R
import app.buildinfo.AppTitle
import app.buildinfo.SsoEndpoint as DdvSsoEndpoint
import app.buildinfo.XpressoAuthLambda
import app.util2.LabelText
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import environment.AppEnvironment
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

class StringAndUriDefinitions(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The second argument is never read, so none of these values take call-time parameters.
     */
    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as Scope
        // Indices 0 to 4 each select their own branch, while 5 and every other number fall to the
        // else branch and yield the SSOClientID.
        return when (index) {
            0 -> AppTitle(
                scope.androidContext().getString(R.string.app_title),
            )

            1 -> {
                scope.get(AppEnvironment::class, null, null) as AppEnvironment
                XpressoAuthLambda()
            }

            2 -> {
                scope.get(AppEnvironment::class, null, null) as AppEnvironment
                DdvSsoEndpoint()
            }

            3 -> LabelText(
                scope.androidContext().getString(R.string.sso_label_text),
            )

            4 -> RedirectUri(
                "ln://oauth"
            )

            else -> SSOClientID("YOUR_SSO_CLIENT_ID")
        }
    }

    /**
     * Each field wraps one fixed index, from 0 through 5, so callers use a named instance instead
     * of a raw number.
     */
    companion object {
        @JvmField
        val appTitle: StringAndUriDefinitions = StringAndUriDefinitions(0)

        @JvmField
        val xpressoAuth: StringAndUriDefinitions = StringAndUriDefinitions(1)

        @JvmField
        val ddvSsoEndpoint: StringAndUriDefinitions = StringAndUriDefinitions(2)

        @JvmField
        val labelText: StringAndUriDefinitions = StringAndUriDefinitions(3)

        @JvmField
        val redirectUri: StringAndUriDefinitions = StringAndUriDefinitions(4)

        @JvmField
        val clientId: StringAndUriDefinitions = StringAndUriDefinitions(5)
    }
}
