package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister

import app.auth.login.ThirdPartySSOFragment

/** Starts the Google sign-in (Credential Manager's ID token, the SSO hub's Google page as fallback). */
fun ThirdPartySSOFragment.googleSignIn() = googleSignInAction(requireView())

/** Starts the Apple sign-in on the SSO hub (third-party SSO activity). */
fun ThirdPartySSOFragment.appleSignIn() = appleSignInAction(requireView())
