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
    companion object {
        @JvmStatic
        fun bind(rootView: View): FragmentLoginMethodBinding = LoginMethodBinder.bind(rootView)
    }
}
