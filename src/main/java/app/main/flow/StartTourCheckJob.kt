package app.main.flow

import app.di4.SettingsKey
import kotlinx.coroutines.flow.first

/**
 * Stores the start flag once the tracker's first value is true.
 */
class StartTourCheckJob(private val viewModel: StartViewModel) {
    suspend operator fun invoke() {
        // Only the first emitted value counts; false or null leaves the flag unset.
        if (this.viewModel.store.first() == true) {
            this.viewModel.state.put(SettingsKey.startFragmentStarted, true)
        }
    }
}
