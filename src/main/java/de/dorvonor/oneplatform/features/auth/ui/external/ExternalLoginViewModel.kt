package de.dorvonor.oneplatform.features.auth.ui.external

import androidx.lifecycle.ViewModel

/**
 * The view model of ExternalLoginActivity, which Koin hands to the activity
 * (externalLoginModule); the activity reads nothing from it yet.
 */
class ExternalLoginViewModel : ViewModel()
