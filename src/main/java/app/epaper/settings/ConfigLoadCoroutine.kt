/*
 * Hands a kind-6 CollectorLambda bound to the view model to configFlow().d; a repository other
 * than ConfigRepositoryImpl fails the cast.
 */
package app.epaper.settings

import app.epaper.collectors.CollectorLambda
import app.epaper.config.ConfigRepositoryImpl

class ConfigLoadCoroutine(
    val viewModel: SettingsViewModel,
) {
    suspend fun run() {
        (viewModel.repository as ConfigRepositoryImpl).configFlow().d(
            CollectorLambda(6, viewModel),
        )
    }
}
