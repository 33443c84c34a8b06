package toolbar

import androidx.annotation.ColorInt

/**
 * The colours of one option of the toolbar's e-paper switch ([EPaperSwitch]): the label colour
 * while the option is not selected, and the label and background colours while it is.
 */
data class SwitchColors(
    @ColorInt val textColor: Int,
    @ColorInt val selectedTextColor: Int,
    @ColorInt val selectedBackgroundColor: Int,
)
