package de.dorvonor.oneplatform.resources

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import ui.EpaperSwitchPosition

/**
 * The app's main toolbar (MainActivity's layout finds it by id). Besides the usual toolbar it
 * carries the e-paper switch, shown on the e-paper screens, that says whether the classic
 * e-paper or the digital edition (DTA) is on display: the navigation listener shows or hides it
 * and moves it to the position of the current destination.
 */
class OnePlatformToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.toolbarStyle,
) : MaterialToolbar(context, attrs, defStyleAttr) {

    /** Called when the user flips the e-paper switch (not when the code sets its position). */
    var onEpaperSwitchChanged: ((EpaperSwitchPosition) -> Unit)? = null

    private var settingPosition = false

    private val epaperSwitch: SwitchCompat by lazy {
        SwitchCompat(context).also { switch ->
            switch.visibility = View.GONE
            switch.setOnCheckedChangeListener { _, checked ->
                if (!settingPosition) {
                    onEpaperSwitchChanged?.invoke(if (checked) EpaperSwitchPosition.DTA else EpaperSwitchPosition.CLASSIC)
                }
            }
            addView(switch, Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.CENTER_VERTICAL,
            ))
        }
    }

    val epaperSwitchPosition: EpaperSwitchPosition
        get() = if (epaperSwitch.isChecked) EpaperSwitchPosition.DTA else EpaperSwitchPosition.CLASSIC

    fun setEpaperSwitchVisibility(visible: Boolean) {
        epaperSwitch.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setEpaperSwitchPosition(position: EpaperSwitchPosition) {
        settingPosition = true
        try {
            epaperSwitch.isChecked = position == EpaperSwitchPosition.DTA
        } finally {
            settingPosition = false
        }
    }
}
