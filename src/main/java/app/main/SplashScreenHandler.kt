package app.main

import N1.v0_2

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.MutableStateFlow

import Xd.X0_2

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.lifecycle.Y_2

import de.dorvonor.oneplatform.features.main.MainActivity

/**
 * Handles the splash screen of [MainActivity].
 * It keeps the splash screen while the view model is loading, manages the fade-out transition
 * and applies window insets to adjust the layout.
 *
 * @param activity Reference to [MainActivity] used to resolve resources and access its view model.
 */
class SplashScreenHandler(val activity: MainActivity) : we.d_2, K1.h_2 {

    /**
     * Called when the splash screen should be dismissed.
     *
     * @param splashScreenView The splash screen view instance to be removed with animation.
     */
    fun onSplashScreenExit(splashScreenView: Z5.i_2) {
        // Create a fade-out animation for the splash screen view
        val fadeOut = ObjectAnimator.ofFloat(
            (splashScreenView.b as G4.l).n(), // view
            View.ALPHA,
            1f, // start value
            0f, // end value
        ).apply {
            interpolator = LinearInterpolator()
            // The platform short animation time, in milliseconds.
            duration = activity.resources
                .getInteger(android.R.integer.config_shortAnimTime)
                .toLong()

            // Receives the splash view so the end of the fade can act on it.
            addListener(AnimatorCallback(1, splashScreenView))
        }
        fadeOut.start()
    }

    /**
     * True only while the state is LoadingState, which keeps the splash screen on screen.
     */
    override fun b(): Boolean {
        val viewModel = activity.mainViewModel
        // The cast assumes this flow holds a current value; any other type throws
        // ClassCastException.
        val connectionStateFlow = viewModel.d.a as MutableStateFlow<*>

        val contractState = connectionStateFlow.value

        return contractState is LoadingState
    }

    override fun c(
        view: View,
        session: v0_2,
        legalBannerHandler: we.f_2,
    ) {
        // The same insets feed the landscape margins below and the view height at the end.
        val insets = session.a.g(7)

        // Margins are only updated in landscape; in portrait they are left unchanged.
        if (activity.isLandscapeMode()) {
            activity.updateNavMargins(insets.a, insets.c)
        }

        // Collect the view model flow while the activity is alive
        val stateFlow = s9.c_2.d(activity.mainViewModel.e, X0_2(26))
        // The transformed flow is launched in the activity's lifecycle scope rather than returned.
        val flowAction = ActivityFlowAction(activity, null)
        val transformedFlow = Ed.n_2(stateFlow, 10, flowAction)
        Ed.e_2(transformedFlow, 6).launchIn(Y_2.h(activity))

        // Set the layout height to the top inset
        view.layoutParams = (view.layoutParams as ViewGroup.LayoutParams).apply {
            height = insets.b
        }
    }
}
