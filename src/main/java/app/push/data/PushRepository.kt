package app.push.data

import de.dorvonor.oneplatform.features.push.model.PushTopics
import kotlinx.coroutines.flow.Flow
import push.topics.TopicPreferences

/**
 * Read access to the user's push topic choices for other features, e.g. the home region dialog
 * checks whether the region is already among the subscribed section topics.
 */
class PushRepository(preferences: TopicPreferences) {
    val pushTopics: Flow<PushTopics> = preferences.store.data
}
