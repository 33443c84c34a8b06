package de.dorvonor.oneplatform.features.auth.databinding

import android.view.View
import android.widget.TextView
import app.auth.login.LoginMethodBinder
import app.ui.controls.ButtonHolder
import com.google.android.material.button.MaterialButton

/**
 * Views of the login-method screen (layout frag_onboarding_1), in the order LoginMethodBinder
 * passes them: the Facebook and Google sign-in buttons, the mail login button, the title text and
 * the username login button.
 */
class FragmentLoginMethodBinding(
    val previousButton: ButtonHolder,
    val nextButton: ButtonHolder,
    val shuffleButton: MaterialButton,
    val titleText: TextView,
    val closeButton: MaterialButton,
) {
    /** The Apple sign-in button (layout id login_button_facebook). */
    val apple: ButtonHolder get() = previousButton

    /** The Google sign-in button. */
    val google: ButtonHolder get() = nextButton

    /** The mail login button (login_button_login). */
    val mailLogin: MaterialButton get() = shuffleButton

    /** The mail sign-up button (login_username). */
    val mailRegister: MaterialButton get() = closeButton

    companion object {
        @JvmStatic
        fun bind(rootView: View): FragmentLoginMethodBinding = LoginMethodBinder.bind(rootView)
    }
}
