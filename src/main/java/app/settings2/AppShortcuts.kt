package app.settings2

import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import de.dorvonor.oneplatform.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The app's launcher shortcuts: each one opens an in-app page through its "app://<authority>"
 * deep link ([app.core3.DeepLinks.buildAppUri]), in the order the launcher shows them.
 */
private val SHORTCUTS = listOf(
    "epaper" to R.string.settings_shortcut_epaper,
    "ticker" to R.string.settings_shortcut_ticker,
    "bookmark" to R.string.settings_shortcut_bookmark,
    "preferencesFragment" to R.string.settings_shortcut_preferences,
)

/**
 * Publishes the dynamic launcher shortcuts of [components] on its app scope, off the main thread,
 * replacing any published before. Failures are logged, never thrown: the app starts without them.
 */
fun publishAppShortcuts(components: AppComponents): Job = components.scope.launch(Dispatchers.Default) {
    val context = components.context
    try {
        val max = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
        val shortcuts = SHORTCUTS.take(if (max > 0) max else SHORTCUTS.size).mapIndexed { rank, (authority, label) ->
            val intent = Intent(Intent.ACTION_VIEW, components.flags.buildAppUri(authority))
                .setPackage(context.packageName)
            ShortcutInfoCompat.Builder(context, authority)
                .setShortLabel(context.getString(label))
                .setRank(rank)
                .setIntent(intent)
                .build()
        }
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
    } catch (e: Exception) {
        Timber.w(e, "Could not publish the app shortcuts")
    }
}
