package insets

import android.view.View
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.applyInsetter

/**
 * Window-inset helpers for views of activities that draw edge to edge.
 */
object InsetsUtils {
    /**
     * Applies window insets to [view] through Insetter: [block] gets the InsetterDsl and says which
     * inset types go to padding or margin (OnboardingActivity passes DispatchLambda(5), which pads
     * the dots indicator by the navigation bar).
     */
    @JvmStatic
    fun applyInsets(view: View, block: (Any?) -> Any?): Insetter = view.applyInsetter { block(this) }
}
