package app.epaper.settings

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import app.push.PushSettingsManager
import app.push.SetPushTopicCoroutine
import com.batch.android.Batch
import app.core4.BaseStateViewModel
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import kotlinx.coroutines.launch
import push.topics.TopicPreferences
import settings.OnResumeEvent

/**
 * The notification settings screen's view model: the stored push topic lists with their on/off
 * state, and whether the system lets the app post notifications. A switched topic is written to
 * the topic store (SetPushTopicCoroutine on the push settings manager's scope) and to the Batch
 * push profile: the topic's id in the tag array named by its type, which is where
 * FetchPushTopicsCoroutine looks it up.
 */
class EPaperPushViewModel(
    private val context: Context,
    private val preferences: TopicPreferences,
    private val manager: PushSettingsManager,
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
            is SwitchTopic -> {
                val topic = event.topic.copy(enabled = event.enabled)
                manager.scope.launch(block = SetPushTopicCoroutine(manager, topic))
                val editor = Batch.Profile.editor()
                PushSettingsManager.updateTag(editor, topic.type, topic.id.value, topic.enabled)
                editor.save()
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
