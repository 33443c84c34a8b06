package de.dorvonor.oneplatform.features.podcasts.ui.player.custom

import androidx.media3.ui.PlayerControlView
import android.content.Context
import android.util.AttributeSet

/**
 * Passes 0 as the default style attribute.
 */
class CustomPlayerControlView(context: Context, attrs: AttributeSet?) : PlayerControlView(context, attrs, 0) {
    // Counts as visible unless the view is gone
    override fun isVisible(): Boolean = visibility != GONE
}
