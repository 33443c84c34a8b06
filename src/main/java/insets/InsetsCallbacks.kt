package insets

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

/**
 * Insetter listeners, selected by [kind]. [SNACKBAR_ANCHOR] (23) gives MainActivity's snackbar
 * anchor the height of the navigation bar inset, so snackbars anchored to it (phones in
 * landscape) sit above the navigation bar.
 */
class InsetsCallbacks(private val kind: Int) : OnApplyInsetsListener {

    override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
        when (kind) {
            SNACKBAR_ANCHOR -> {
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.updateLayoutParams { height = bottom }
            }
            else -> throw IllegalArgumentException("Unknown insets callback kind $kind")
        }
    }

    companion object {
        const val SNACKBAR_ANCHOR = 23
    }
}
