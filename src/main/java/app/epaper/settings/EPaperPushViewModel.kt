package app.epaper.settings

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import app.core4.BaseStateViewModel
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import kotlinx.coroutines.launch
import push.topics.ApplyTopicMap
import push.topics.TopicPreferences
import settings.OnResumeEvent

/**
 * The notification settings screen's view model: the stored push topic lists with their on/off
 * state, and whether the system lets the app post notifications. A switched topic is written to
 * the topic store the way SetPushTopicCoroutine does it (ApplyTopicMap with the one topic).
 */
class EPaperPushViewModel(
    private val context: Context,
    private val preferences: TopicPreferences,
) : BaseStateViewModel<NotificationState, Any>(LoadingState(notificationsEnabled(context))) {

    init {
        viewModelScope.launch {
            preferences.store.data.collect { topics ->
                setState { current -> PushTopicsLoaded(topics.global, current.isNotificationEnabled) }
            }
        }
    }

    /** Whether the system currently lets the app post notifications. */
    fun notificationsEnabled(): Boolean = notificationsEnabled(context)

    override fun handleEvent(event: Any) {
        when (event) {
            // The permission may have changed in the system settings while the screen was away.
            OnResumeEvent -> setState { current ->
                when (current) {
                    is PushTopicsLoaded -> current.copy(notificationsEnabled = notificationsEnabled())
                    else -> LoadingState(notificationsEnabled())
                }
            }
            is SwitchTopic -> viewModelScope.launch {
                preferences.store.dispatch(ApplyTopicMap(preferences, mapOf(event.topic.id to event.enabled), null))
            }
        }
    }

    /** The user switched [topic] on or off. */
    data class SwitchTopic(val topic: PushTopicState, val enabled: Boolean)

    /** The topic lists as stored, and the system's notification permission. */
    data class PushTopicsLoaded(
        val topicLists: List<PushTopicListState>,
        val notificationsEnabled: Boolean,
    ) : NotificationState() {
        override fun isNotificationEnabled(): Boolean = notificationsEnabled
    }

    private companion object {
        fun notificationsEnabled(context: Context): Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
