/*
 * Wraps a click callback so that each invocation first plays the system key-click sound and then
 * forwards a value chosen by kind. Kind 0 passes the SelectableEdition itself, kind 1 passes a
 * Section's sectionUrl, and any other kind passes an Article's articleUrl. The value must match
 * the kind, or the cast throws before any sound plays. If the audio service is unavailable, the
 * callback still runs but no sound plays.
 */
package app.digital.onboarding

import android.content.Context
import android.media.AudioManager
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import de.dorvonor.oneplatform.features.dta.data.remote.model.Article
import de.dorvonor.oneplatform.features.dta.data.remote.model.Section

class SoundClickWrapper(
    @JvmField val context: Context,
    @JvmField val onClick: (Any?) -> Unit,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val edition = value as SelectableEdition
                context.playClickSound()
                onClick(edition)
            }
            1 -> {
                val section = value as Section
                context.playClickSound()
                onClick(section.sectionUrl)
            }
            else -> {
                val article = value as Article
                context.playClickSound()
                onClick(article.articleUrl)
            }
        }
    }
}

// Plays the system click sound when an audio service is available
private fun Context.playClickSound() {
    val manager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    manager?.playSoundEffect(AudioManager.FX_KEY_CLICK)
}
