package de.dorvonor.oneplatform.features.auth.ui.navigationlogin

import androidx.credentials.CredentialManager
import auth.GoogleIdTokenFetcher
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The login and register method screens: the Google ID token of their Google button,
 * asked from Credential Manager for the app's Google server client id (a placeholder like the
 * app's SSO client id). A new fetcher for each screen, as ModuleLambda(9) declares it.
 */
val loginMethodModule = module {
    factory { GoogleIdTokenFetcher("YOUR_GOOGLE_SERVER_CLIENT_ID", CredentialManager.create(androidContext())) }
}
