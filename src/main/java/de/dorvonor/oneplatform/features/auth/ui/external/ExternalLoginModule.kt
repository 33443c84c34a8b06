package de.dorvonor.oneplatform.features.auth.ui.external

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The login screen that the app account in the Android settings opens. */
val externalLoginModule = module {
    viewModel { ExternalLoginViewModel() }
}
