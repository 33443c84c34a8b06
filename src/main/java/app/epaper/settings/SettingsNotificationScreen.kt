/*
 * Renders EPaperPushViewModel's state as a scrolling column and turns taps into view model events
 * or navigations. A topic switch becomes a SwitchTopic event, and the two closing entries hand new
 * directions to the caller's lambdas. Each switch's position comes from the stored topics that
 * flow back through the state.
 */
package app.epaper.settings

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDirections
import app.ui.compose.SettingsItem
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import notes.RegionStore

/**
 * The notification settings (push topics): while the system does not let the app post
 * notifications, an entry that opens the app's notification settings; then each stored topic
 * list under its title, a switch per topic; then the entries of the home region selection
 * ([navigateToHomeArea], SettingsSelectHomeRegionFragment) and of the regional push bell
 * ([navigateToRegion], SettingsNotificationRegionFragment), each with its label as title.
 * [store] (the picked push region) is not read here.
 */
@Composable
fun SettingsNotificationContent(
    viewModel: EPaperPushViewModel,
    store: RegionStore,
    navigateToHomeArea: (NavDirections) -> Unit,
    navigateToRegion: (NavDirections) -> Unit,
) {
    // Collected as Compose state, so each new NotificationState, whether loading, loaded or with
    // the permission re-read, recomposes the screen.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 8.dp),
    ) {
        Text(
            stringResource(R.string.settings_push_topics),
            Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        // Both state kinds answer isNotificationEnabled, so this entry also shows while loading;
        // the permission is read again when the view model handles OnResumeEvent.
        if (!state.isNotificationEnabled) {
            SettingsItem(
                R.string.settings_system_notifications,
                {
                    // Opens the system's notification settings for this app, named by its package
                    // in EXTRA_APP_PACKAGE.
                    context.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName),
                    )
                },
                description = R.string.settings_notifications_off,
            )
        }
        // Any state other than PushTopicsLoaded, such as the LoadingState the view model starts
        // with, shows a spinner centred in the column.
        when (val current = state) {
            is EPaperPushViewModel.PushTopicsLoaded -> current.topicLists.forEach { list ->
                list.title?.let { title ->
                    Text(
                        title,
                        Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // A switch sends SwitchTopic with its new value, but it keeps showing
                // topic.enabled until the topic store emits the changed topic.
                list.list.forEach { topic ->
                    TopicRow(topic) { enabled -> viewModel.sendEvent(EPaperPushViewModel.SwitchTopic(topic, enabled)) }
                }
            }
            else -> CircularProgressIndicator(
                Modifier
                    .padding(24.dp)
                    .align(Alignment.CenterHorizontally),
            )
        }
        SettingsItem(
            R.string.settings_entry_home_region,
            {
                // The title comes from the same string as the entry's label, so the home region
                // screen's toolbar matches the entry.
                navigateToHomeArea(ActionToSettingsSelectHomeRegionFragment(context.getString(R.string.settings_entry_home_region)))
            },
        )
        SettingsItem(
            R.string.settings_entry_regional_push,
            {
                // The regional push label is read at tap time and passed along as the target
                // screen's title.
                navigateToRegion(ActionToSettingsNotificationRegionFragment(null, context.getString(R.string.settings_entry_regional_push)))
            },
        )
    }
}

/**
 * One topic: its title, an optional subtitle under it, and a switch set from the stored enabled
 * flag.
 */
@Composable
private fun TopicRow(topic: PushTopicState, onSwitch: (Boolean) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the texts all the width the switch leaves, so the switch stays at the
        // row's end.
        Column(Modifier.weight(1f)) {
            Text(topic.title, style = MaterialTheme.typography.bodyLarge)
            topic.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
        Switch(checked = topic.enabled, onCheckedChange = onSwitch)
    }
}
