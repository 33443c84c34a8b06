package push

import de.dorvonor.oneplatform.features.push.model.PushTopics
import push.topics.TopicPreferences

/**
 * Fetches the push topic catalogue (the topic lists from the home backend merged with the tags
 * the push profile holds) and writes it into the topic store, so the settings screen shows the
 * current catalogue. RefreshPushTopicsWorker runs this; a thrown error makes the worker retry.
 */
class RefreshPushTopicStoreUseCase(
    private val preferences: TopicPreferences,
    private val fetchTopics: suspend (Unit) -> PushTopics,
) {
    suspend operator fun invoke() {
        val fetched = fetchTopics(Unit)
        preferences.store.update { current ->
            // The fetched lists replace the stored ones; the e-paper settings are the user's own
            // and stay as stored.
            current.copy(global = fetched.global, regions = fetched.regions)
        }
    }
}
