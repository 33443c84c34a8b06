/*
 * Suspends while the push topic repository refreshes; any other repository implementation fails
 * the cast.
 */
package app.epaper.settings

import app.epaper.push.storage.PushTopicRepositoryImpl

class LoadSettingsCoroutine(
    val viewModel: PushSettingsViewModel,
) {
    suspend fun run() {
        (viewModel.topicRepository as PushTopicRepositoryImpl).refresh()
    }
}
