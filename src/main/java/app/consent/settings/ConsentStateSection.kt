/*
 * Renders one settings section inside a column, chosen by the subscription state. A LoggedInState
 * shows a feature list built from the account mail and the title lambda, and a LoggedOutState
 * shows a terms link built from the description lambda. Any other state emits an empty group.
 * After that, when showExtra is true and isEnabled is false, a divider and a settings item wired
 * to action follow.
 */
package app.consent.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.ComposerImpl
import app.buildinfo.BuildInfo
import app.onboarding.util.AppUtils
import app.ui.compose.UiHelpers
import app.ui.divider.Dividers

class ConsentStateSection(val state: SubscriptionState, val title: Function0<Any?>, val description: Function0<Any?>, val showExtra: Boolean, val isEnabled: Boolean, buildInfo: BuildInfo, val action: Function0<Any?>) :
Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val groupScope = scope as ColumnScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        // The flags masked with 17 must equal exactly 16, and the composer must allow skipping.
        // For example, changed 16 skips while skipping, and changed 17 or 0 always recomposes.
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            if (state is LoggedInState) {
                // Each branch opens a replaceable group under its own key, so a change of state
                // swaps the whole group instead of reusing the old one; the empty else group keeps
                // that pairing.
                composerImpl.startReplaceableGroup(-1278258570)
                AppUtils.featureList(state.accountData.mail, state, title, composerImpl, 0)
                composerImpl.end(false)
            } else if (state is LoggedOutState) {
                composerImpl.startReplaceableGroup(-595417865)
                AppUtils.termsLink(description, composerImpl, 0)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceableGroup(-595415731)
                composerImpl.end(false)
            }
            // Both conditions must hold, so an enabled section never shows the extra divider and
            // item.
            if (showExtra && !isEnabled) {
                Dividers.divider(null, 0L, 0.0f, 0.0f, composerImpl, 0, 15)
                UiHelpers.settingsItem(2132017917, action, null, null, null, composerImpl, 0, 28)
            }
        }
        return Unit
    }

}
