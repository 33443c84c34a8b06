package home

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.main.AnimatorCallback
import app.main.LoadingState
import app.main.WebViewVersionViewModel
import de.dorvonor.oneplatform.features.main.MainActivity
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

/**
 * MainActivity's splash screen and window insets: the splash screen stays until the start-up
 * checks (WebViewVersionViewModel) are past LoadingState and then fades out; the view
 * behind the status bar (insetsContainer) gets the height of the top inset, and on phones in
 * landscape the player sheet's margins leave room for the side insets.
 */
class MainActivityCallbacks(
    private val activity: MainActivity,
) : SplashScreen.KeepOnScreenCondition, SplashScreen.OnExitAnimationListener, OnApplyInsetsListener {

    override fun shouldKeepOnScreen(): Boolean {
        val viewModel = activity.unusedLazyP.value as WebViewVersionViewModel
        return viewModel.uiState.value == LoadingState
    }

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        ObjectAnimator.ofFloat(splashScreenViewProvider.view, View.ALPHA, 1f, 0f).apply {
            interpolator = LinearInterpolator()
            duration = activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            // Removes the splash screen view once it has faded out.
            addListener(AnimatorCallback(1, splashScreenViewProvider))
            start()
        }
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (activity.isLandscapeMode()) {
            activity.updateNavMargins(systemBars.left, systemBars.right)
        }
        view.updateLayoutParams { height = systemBars.top }
    }
}
