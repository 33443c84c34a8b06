/*
 * Dispatches a ResetTopicsContinuation action to the preference store.
 */
package app.push

import push.topics.*

class ResetPushTopicsCoroutine(private val owner: PushSettingsManager) :
    suspend () -> Unit by {
        owner.preferences.store.dispatch(ResetTopicsContinuation(2, null))
    }
