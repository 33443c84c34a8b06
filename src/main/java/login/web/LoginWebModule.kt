package login.web

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The SSO web login, as app.config.DefinitionDispatcher(0) builds its view model: the
 * account creator that exchanges the redirect's code and the configuration source whose
 * subscriptions the login waits for.
 */
val loginWebModule = module {
    viewModel { LoginWebViewModel(get(), get()) }
}
