package statusbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import de.dorvonor.oneplatform.features.main.MainActivity
import toolbar.ToolbarDesign

/**
 * Ends a toolbar/status bar colour transition of MainActivity.applyStatusBarTheme: from API 29 on
 * the system bar icons switch to the new [design] once the colours have changed (on API 28 and
 * below MainActivity switches them before the animation starts).
 */
class StatusBarAnimatorListener(
    private val activity: MainActivity,
    private val design: ToolbarDesign,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (Build.VERSION.SDK_INT > 28) {
            activity.updateSystemBars(design)
        }
    }
}
