package de.dorvonor.oneplatform.features.epaper.ui

import android.content.ComponentCallbacks
import android.content.Context
import androidx.navigation.fragment.findNavController
import app.auth2.AccountRepository
import app.core3.DeepLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Opens the app's login page (app://login, as LoginHandler opens it) from the e-paper screen,
 * in [scope].
 */
internal fun EpaperFragment.login(scope: CoroutineScope) {
    scope.launch { findNavController().navigate(DeepLinks.buildAppUri("login")) }
}

/**
 * Signs the reader out: the account stored on the device is removed once its token has been
 * queued for invalidation (AccountRepository.deleteAccount). Nothing happens without a [context].
 */
internal suspend fun logout(context: Context?) {
    val app = context?.applicationContext as? ComponentCallbacks ?: return
    val accounts = app.get<AccountRepository>()
    accounts.getSharedAccount()?.let { accounts.deleteAccount(it.account) }
}
