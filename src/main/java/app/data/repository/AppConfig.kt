package app.data.repository

import kotlinx.coroutines.flow.StateFlow

/**
 * The app's configuration repository as Koin hands it out (a single). The class behind it is not
 * in the sources; the PUR controller reads the login state through [AppConfigImpl].
 */
interface AppConfig {
    /**
     * Whether the onboarding's login slide offers to skip it (LoginFragment.shouldShowSkip); read
     * on every access.
     */
    val skipEnabled: StateFlow<Boolean>
}
