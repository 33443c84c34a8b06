package de.dorvonor.oneplatform.resources

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import toolbar.EPaperSwitch
import ui.EpaperSwitchPosition

/**
 * The app's main toolbar (MainActivity's layout finds it by id). Besides the usual toolbar it
 * carries the e-paper switch, shown on the e-paper screens, that says whether the classic
 * e-paper or the digital edition (DTA) is on display: MainActivity adds its two options (the
 * classic e-paper first, then the DTA), and the navigation listener shows or hides it and moves
 * it to the position of the current destination.
 */
class OnePlatformToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.toolbarStyle,
) : MaterialToolbar(context, attrs, defStyleAttr) {

    /** Called when the user flips the e-paper switch (not when the code sets its position). */
    var onEpaperSwitchChanged: ((EpaperSwitchPosition) -> Unit)? = null

    val ePaperSwitch: EPaperSwitch by lazy {
        EPaperSwitch(context).also { switch ->
            switch.visibility = View.GONE
            switch.onUserSelected = { onEpaperSwitchChanged?.invoke(ePaperSwitchPosition) }
            addView(switch, Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
            ))
        }
    }

    /** The option the switch shows as selected: the second option is the DTA. */
    val ePaperSwitchPosition: EpaperSwitchPosition
        get() = if (ePaperSwitch.selectedIndex == 1) EpaperSwitchPosition.DTA else EpaperSwitchPosition.CLASSIC

    val epaperSwitchPosition: EpaperSwitchPosition
        get() = ePaperSwitchPosition

    fun setEpaperSwitchVisibility(visible: Boolean) {
        ePaperSwitch.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setEpaperSwitchPosition(position: EpaperSwitchPosition) {
        ePaperSwitch.select(if (position == EpaperSwitchPosition.DTA) 1 else 0)
    }
}
