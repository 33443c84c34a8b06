package app.data.repository

import app.auth2.AccountTokenSource
import app.config.ConfigSource
import app.piano.Subscription
import appstate.StateProvider
import flow.MutableUiState
import consent.pur.AccountProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The app configuration repository that Koin hands out as [AppConfig], [AccountProvider],
 * [UserRepository] and [ConfigSource] (the class is not in the sources): the login state and the session follow the
 * account that the account manager holds. The account's subscriptions come from the subscription service (Piano),
 * which is not in the build, so they are not known (null).
 */
class AccountState(tokenSource: AccountTokenSource, scope: CoroutineScope) :
    AppConfigImpl, DefaultAppConfig, AccountProvider, UserRepository, ConfigSource, StateProvider {

    private val loggedIn: StateFlow<Boolean?> =
        tokenSource.tokenFlow.map { it != null }.stateIn(scope, SharingStarted.Eagerly, tokenSource.tokenFlow.value != null)

    override val loginState: LoginState = object : LoginState {
        override val isLoggedIn: Flow<Boolean?> = loggedIn
    }

    override val session: Session = object : Session {
        override val store: SessionStore = object : SessionStore {
            override val state: StateFlow<Any?> = loggedIn
        }
    }

    /**
     * Not known (null) and never answered, as a subscription service that has not answered yet:
     * callers that wait for the subscriptions (CmpPurController2's PUR check after a login) keep
     * waiting instead of finding the flow ended without an answer (NoSuchElementException from
     * filterNotNull().first(), uncaught in the controller's scope).
     */
    private val knownSubscriptions: StateFlow<List<Subscription>?> = MutableStateFlow(null)

    /**
     * The app config's switch for skipping the login offer is not in the sources, so the skip stays
     * hidden, as BaseOnboardingFragment.shouldShowSkip has it by default.
     */
    override val skipEnabled: StateFlow<Boolean> = MutableStateFlow(false)

    override fun subscriptions(): Flow<List<Subscription>?> = knownSubscriptions

    /** The subscriptions as the AI summary's state (FlowBuilder): null while not known. */
    override fun state(): MutableUiState = MutableUiState(knownSubscriptions)

    /**
     * The subscriptions, as the login waits for them ([ConfigSource]): with no subscription
     * service in the build, the answer that they are not known comes at once.
     */
    override fun getFlow(): Flow<Any?> = flowOf(null)

    /**
     * The reader's user id is the subscription service's (Piano's) user id; the account that the
     * account manager holds keeps only the mail, and the subscription service is not in the build,
     * so the id is not known (null), as for a reader who is not signed in.
     */
    override fun getUserId(): Flow<String?> = flowOf(null)

    /** The login state starts with the class; the subscription service is not in the build. */
    override fun initialize() = Unit
}
