package app.push

import push.topics.*

import kotlinx.coroutines.CoroutineScope

/**
 * Dispatches a ToggleTopic action that carries the tag and its enabled flag to the preference
 * store.
 */
class SetTopicTagCoroutine(
    private val owner: PushSettingsManager,
    private val tag: String,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit by {
        owner.preferences.store.dispatch(ToggleTopic(enabled, tag, null))
    }
