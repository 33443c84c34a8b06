/*
 * Handles taps on the login method screen, where kind picks the branch: 0 runs the fragment's
 * Apple sign-in action, 1 runs its Google sign-in action, 2 navigates with AppUtils.navAction(3,
 * true) for the mail register button, and any other value navigates with AppUtils.navAction(7,
 * false) for mail login. All branches share the fragment's lastApplyActionClick timestamp, so a
 * handled tap on one button also blocks taps on the others until the threshold passes. Each
 * handled tap is then tracked through sessionStore, labelled with the tapped button's text.
 */
package app.auth.login

import android.os.SystemClock
import android.view.View
import androidx.navigation.fragment.findNavController
import app.analytics2.EventCategory
import app.onboarding.util.AppUtils
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister.LoginMethodFragment

internal class LoginMethodClickListener(
    private val fragment: LoginMethodFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(button: View?) {
        // Clicks within the threshold after the last handled click are ignored
        when (kind) {
            0 -> {
                // The comparison is strictly greater: with a 500 ms threshold, taps 400 ms or
                // exactly 500 ms after the last handled one are dropped, while one 501 ms later
                // goes through.
                if (SystemClock.elapsedRealtime() - fragment.lastApplyActionClick > LoginMethodFragment.lastActionThreshold.inWholeMilliseconds) {
                    // The timestamp is stored before the action runs, so the tap counts as handled
                    // even if the action throws and tracking is skipped.
                    fragment.lastApplyActionClick = SystemClock.elapsedRealtime()
                    // The view must be non-null here because it is asserted with !! before it is
                    // handed to the sign-in action.
                    fragment.appleSignInAction.invoke(button!!)

                    val source = fragment.binding.apple.button.text.toString()
                    val logger = fragment.sessionStore
                    logger.trackEvent("login", "click", "registrieren_auswahlscreen", source, EventCategory("apple", 2))
                }
            }

            1 -> {
                if (SystemClock.elapsedRealtime() - fragment.lastApplyActionClick > LoginMethodFragment.lastActionThreshold.inWholeMilliseconds) {
                    fragment.lastApplyActionClick = SystemClock.elapsedRealtime()
                    fragment.googleSignInAction.invoke(button!!)

                    val source = fragment.binding.google.button.text.toString()
                    val logger = fragment.sessionStore
                    logger.trackEvent("login", "click", "registrieren_auswahlscreen", source, EventCategory("google", 2))
                }
            }

            2 -> {
                if (SystemClock.elapsedRealtime() - fragment.lastApplyActionClick > LoginMethodFragment.lastActionThreshold.inWholeMilliseconds) {
                    fragment.lastApplyActionClick = SystemClock.elapsedRealtime()
                    fragment.findNavController().navigate(AppUtils.navAction(3, true))

                    val source = fragment.binding.mailRegister.text.toString()
                    val logger = fragment.sessionStore
                    logger.trackEvent("sign_up", "click", "registrieren_auswahlscreen", source, EventCategory("mail", 2))
                }
            }

            else -> {
                if (SystemClock.elapsedRealtime() - fragment.lastApplyActionClick > LoginMethodFragment.lastActionThreshold.inWholeMilliseconds) {
                    fragment.lastApplyActionClick = SystemClock.elapsedRealtime()
                    fragment.findNavController().navigate(AppUtils.navAction(7, false))

                    val source = fragment.binding.mailLogin.text.toString()
                    val logger = fragment.sessionStore
                    logger.trackEvent("login", "click", "registrieren_auswahlscreen", source, EventCategory("mail", 2))
                }
            }
        }
    }
}
