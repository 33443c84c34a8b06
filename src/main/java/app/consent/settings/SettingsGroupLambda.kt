package app.consent.settings

import androidx.compose.runtime.Composer
import app.ui.compose.UiHelpers
import app.ui.divider.Dividers

/**
 * Two labelled buttons separated by a divider. kind 0 picks the first layout, and every other
 * value picks the second.
 */
class SettingsGroupLambda(val firstAction: () -> Unit, val secondAction: () -> Unit, val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
	override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
		when (kind) {
			0 -> {
				val composer  = p2 as Composer
				val changed   = p3 as Int
				if (changed and 17 != 16 || !composer.skipping) {
					// Only the first button and the divider sit in this replaceable group. The
					// second button is emitted outside it.
					composer.startReplaceableGroup(1926773109)
					UiHelpers.IconButtonWithLabel(2132017928, firstAction, null, null, 2131231074, composer, 0, 12)
					Dividers.SettingsDivider(null, 0L, 0f, 0f, composer, 0, 15)
					composer.endReplaceableGroup()
					UiHelpers.IconButtonWithLabel(2132017930, secondAction, null, null, 2131230996, composer, 0, 12)
				} else composer.skipToGroupEnd()
			}
			else -> {
				val composer = p2 as Composer
				val changed  = p3 as Int
				if (changed and 17 != 16 || !composer.skipping) {
					UiHelpers.IconButtonWithLabel(2132017906, firstAction, null, null, null, composer, 0, 28)
					Dividers.SettingsDivider(null, 0L, 0f, 0f, composer, 0, 15)
					// Unlike the first button, this one passes an extra resource id.
					UiHelpers.IconButtonWithLabel(2132017904, secondAction, null, 2132017903, null, composer, 0, 20)
				} else composer.skipToGroupEnd()
			}
		}
	}
}
