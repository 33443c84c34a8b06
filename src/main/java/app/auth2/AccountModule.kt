package app.auth2

import androidx.work.WorkManager
import app.auth.OAuthClient
import app.auth4.AuthViewModel
import auth.thirdpartysso.ThirdPartySSOViewModel
import app.data.repository.AccountCreator
import app.data.repository.CookieSync
import app.data.repository.SessionRepository
import app.di.ModuleFactories
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import de.dorvonor.oneplatform.core.authmanager.worker.InvalidateTokenWorker
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.definition.Definition
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The signed-in account, built as the app's ModuleFactories builds it: the HTTP
 * client (5), the SSO token client (0), the account manager's token source (24), the two account
 * repositories (25, 26), a fresh PKCE auth request for each login (27) and the web pages' session
 * (28); besides, the token service, the authenticator that AccountAuthenticatorService binds (the
 * Android account settings), the worker that revokes the tokens of a removed account, and the
 * login view models.
 */
val accountModule = module {
    single<OkHttpClient>(definition = ModuleFactories(5).asDefinition())
    single<OAuthClient>(definition = ModuleFactories(0).asDefinition())
    single { OAuthTokenService(get()) }
    single<AccountTokenSource>(definition = ModuleFactories(24).asDefinition())
    single<AccountRepository>(definition = ModuleFactories(26).asDefinition())
    // The login view models create the account through it (AccountCreator).
    single<AccountRepository2>(definition = ModuleFactories(25).asDefinition()) bind AccountCreator::class
    factory<AuthRequest>(definition = ModuleFactories(27).asDefinition())
    // The web pages' session: the account's access token, refreshed when due.
    single<SessionRepository>(definition = ModuleFactories(28).asDefinition()) bind CookieSync::class
    // The account repository queues the token revoke with the app's WorkManager.
    factory { WorkManager.getInstance(androidContext()) }
    single { AccountAuthenticator(androidContext(), get()) }
    worker { InvalidateTokenWorker(androidContext(), get(), get()) }
    // Sign-in with Apple or Google on the SSO hub (ThirdPartySSOActivity), as
    // app.config.DefinitionDispatcher(2) builds it.
    viewModel { ThirdPartySSOViewModel(get(), get(), get()) }
    // The login screens' shared state (ThirdPartySSOFragment), DefinitionDispatcher(1).
    viewModel { AuthViewModel() }
}

/** A ModuleFactories branch, which builds its value from (scope, parameters), typed as Koin's. */
@Suppress("UNCHECKED_CAST")
private fun <T> Function2<Any?, Any?, Any?>.asDefinition(): Definition<T> = this as Definition<T>
