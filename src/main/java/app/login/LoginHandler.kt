/*
 * Runs the login flow by navigating to the app's login deep link and suspending until navigation
 * reaches login_result. It then passes the current session store state to the callback.
 * stateHolder must be a DefaultAppConfig, or the cast throws.
 */
package app.login

import de.dorvonor.oneplatform.R
import android.net.Uri
import app.core3.DeepLinks
import app.data.repository.AppConfig
import app.data.repository.DefaultAppConfig
import androidx.navigation.NavController
import navigation.NavigationAwaiter

class LoginHandler(
    val stateHolder: AppConfig,
    val linkBuilder: DeepLinks
) {
    suspend fun login(navController: NavController, callback: suspend (Any?) -> Unit) {
        val destination = linkBuilder.buildAppUri("login")
        awaitLoginResult(navController, destination, callback)
    }

    suspend fun awaitLoginResult(
        navController: NavController,
        destination: Uri,
        callback: suspend (Any?) -> Unit
    ) {

        navController.navigate(destination)
        // Suspends until login_result is reached, so the state read below is the state after
        // login.
        NavigationAwaiter.awaitDestination(navController, R.id.login_result)

        val value = (stateHolder as DefaultAppConfig).session.store.state.value
        callback(value)
    }
}
