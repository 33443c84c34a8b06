/*
 * Composable bodies for two settings groups, chosen by kind. Each renders two labelled buttons
 * separated by a divider, wired to firstAction and secondAction. Kind 0 shows the push topics and
 * system notifications entries with icons. Any other kind shows privacy policy and privacy
 * settings, the latter with a summary string. Both skip to the group end when the flags and
 * composer allow skipping.
 */
package app.consent.settings

import de.dorvonor.oneplatform.R
import androidx.compose.runtime.Composer
import app.ui.compose.UiHelpers
import app.ui.divider.Dividers

class SettingsGroupLambda(val firstAction: () -> Unit, val secondAction: () -> Unit, val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
		when (kind) {
			0 -> {
				val composer  = p2 as Composer
				val changed   = p3 as Int
				if (changed and 17 != 16 || !composer.skipping) {
					// The first button and its divider sit in their own replaceable group, which
					// closes before the second button is emitted.
					composer.startReplaceableGroup(1926773109)
					UiHelpers.IconButtonWithLabel(R.string.settings_push_topics, firstAction, null, null, R.drawable.ic_settings_push_topics, composer, 0, 12)
					Dividers.SettingsDivider(null, 0L, 0f, 0f, composer, 0, 15)
					composer.endReplaceableGroup()
					UiHelpers.IconButtonWithLabel(R.string.settings_system_notifications, secondAction, null, null, R.drawable.ic_settings_system_notifications, composer, 0, 12)
				} else composer.skipToGroupEnd()
			}
			else -> {
				val composer = p2 as Composer
				val changed  = p3 as Int
				if (changed and 17 != 16 || !composer.skipping) {
					UiHelpers.IconButtonWithLabel(R.string.settings_privacy_policy, firstAction, null, null, null, composer, 0, 28)
					Dividers.SettingsDivider(null, 0L, 0f, 0f, composer, 0, 15)
					// Only this entry passes a summary string, and it has no icon.
					UiHelpers.IconButtonWithLabel(R.string.settings_privacy_settings, secondAction, null, R.string.settings_privacy_settings_summary, null, composer, 0, 20)
				} else composer.skipToGroupEnd()
			}
		}
	}
}
