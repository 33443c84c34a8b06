package toolbar

import androidx.annotation.ColorRes
import de.dorvonor.oneplatform.R

/**
 * How the toolbar and the status bar behind it are coloured: the default light design, or the
 * black design of the digital daily edition (DTA). [isDarkBackground] asks for light system bar
 * icons.
 */
enum class ToolbarDesign(
    @ColorRes val colorRes: Int,
    val isDarkBackground: Boolean,
) {
    DEFAULT(R.color.toolbar_background_default, false),
    DTA_BLACK(R.color.toolbar_background_dta, true),
}

/** The same designs under the name the DTA screen uses. */
typealias ToolbarTheme = ToolbarDesign
