/*
 * Applies one topic's enabled state by dispatching ApplyTopicMap with a single-entry map from the
 * topic id to its flag.
 */
package app.push

import push.topics.*

import de.dorvonor.oneplatform.features.push.model.PushTopicState
import kotlinx.coroutines.CoroutineScope

class SetPushTopicCoroutine(
    private val owner: PushSettingsManager,
    private val state: PushTopicState,
) : suspend (CoroutineScope) -> Unit by {
        owner.preferences.store.dispatch(ApplyTopicMap(owner.preferences, mapOf(state.id to state.enabled), null))
    }
