package app.epaper.settings

class NotificationStatusCoroutine(
    val viewModel: PushSettingsViewModel,
    val event: PushSettingsEvent,
) {
    suspend fun run() {
        // The change is only applied when notifications are allowed; otherwise the state is updated directly
        if (viewModel.notificationHelper.notificationManager.areNotificationsEnabled()) {
            // When notifications are allowed and applyTopicChange returns false, the state is left
            // as it is.
            if (!viewModel.applyTopicChange(event as EnablePushEvent)) {
                return
            }
        }
        // An event without a topic never changes the state.
        if ((event as EnablePushEvent).topic != null) {
            viewModel.setState(PushStateReducer(event, 1))
        }
    }
}
