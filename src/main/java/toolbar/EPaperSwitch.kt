package toolbar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The toolbar's e-paper switch: a row of options (the classic e-paper and the digital daily
 * edition) of which one is selected. Tapping an option that is not selected selects it and runs
 * its callback; [select] moves the selection without running any callback (the navigation
 * listener uses it to follow the current destination).
 */
class EPaperSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private class Option(val label: TextView, val colors: SwitchColors, val onSelected: () -> Any?)

    private val options = ArrayList<Option>()

    /** Called after a tap selected another option (after that option's own callback). */
    var onUserSelected: ((Int) -> Unit)? = null

    /** Index of the selected option; the first option added starts selected. */
    var selectedIndex: Int = 0
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun addOption(label: String, colors: SwitchColors, onSelected: () -> Any?) {
        val padding = (8 * resources.displayMetrics.density).toInt()
        val textView = TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setPadding(padding * 2, padding / 2, padding * 2, padding / 2)
        }
        val index = options.size
        textView.setOnClickListener {
            if (selectedIndex != index) {
                select(index)
                onSelected()
                onUserSelected?.invoke(index)
            }
        }
        options.add(Option(textView, colors, onSelected))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        applyColors()
    }

    /** Selects the option at [index] without running its callback. */
    fun select(index: Int) {
        if (index !in options.indices) return
        selectedIndex = index
        applyColors()
    }

    private fun applyColors() {
        val radius = 16 * resources.displayMetrics.density
        options.forEachIndexed { index, option ->
            if (index == selectedIndex) {
                option.label.setTextColor(option.colors.selectedTextColor)
                option.label.background = GradientDrawable().apply {
                    cornerRadius = radius
                    setColor(option.colors.selectedBackgroundColor)
                }
            } else {
                option.label.setTextColor(option.colors.textColor)
                option.label.background = null
            }
        }
    }
}
