package ui.tour

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import de.dorvonor.oneplatform.R

/**
 * A guided-tour step laid over the whole activity: a backdrop (set with setBackground, e.g. an
 * InsetFillDrawable that leaves the bottom bar uncovered) holding the [tooltips], each of which
 * places itself next to its target view. A tap on the backdrop closes the tour and calls
 * [onClose]; a tooltip's OK button closes it and calls [onOkClicked].
 */
internal class TourOverlay(private val activity: Activity) : FrameLayout(activity) {

    val tooltips: MutableList<GuidedTooltipView> = mutableListOf()

    var onOkClicked: (() -> Unit)? = null

    var onClose: (() -> Unit)? = null

    /** Adds the tooltips and lays the overlay over the activity's window content. */
    fun show() {
        for (tooltip in tooltips) {
            tooltip.findViewById<View>(R.id.tourElement2TourTooltipOkButton)
                ?.setOnClickListener { finish(onOkClicked) }
            addView(tooltip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        isClickable = true
        setOnClickListener { finish(onClose) }
        val root = activity.window.decorView as ViewGroup
        root.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Takes the overlay off the screen without calling either callback. */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun finish(callback: (() -> Unit)?) {
        dismiss()
        callback?.invoke()
    }
}
