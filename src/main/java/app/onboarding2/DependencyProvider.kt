/*
 * Resolves the login fragment's dependencies from its Koin scope by index: 0 gives the
 * LoginHandler, 1 the AppConfig, and any other index the fragment itself.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding2

import app.login.LoginHandler
import app.data.repository.AppConfig
import org.koin.android.ext.android.getKoinScope

class DependencyProvider(val fragment: LoginFragment, val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> fragment.getKoinScope().get<LoginHandler>()
        1 -> fragment.getKoinScope().get<AppConfig>()
        else -> fragment
    }
}
