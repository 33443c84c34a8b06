package de.dorvonor.oneplatform.features.auth.databinding

import android.view.View
import android.widget.TextView
import app.auth.login.RegisterMethodBinder
import app.ui.controls.ButtonHolder
import com.google.android.material.button.MaterialButton

/**
 * Views of the register-method screen (layout frag_onboarding_3), in the order
 * RegisterMethodBinder passes them: the two third-party sign-up buttons, the mail sign-up button
 * and the info text.
 */
class FragmentRegisterMethodBinding(
    val previousButton: ButtonHolder,
    val nextButton: ButtonHolder,
    val actionButton: MaterialButton,
    val titleText: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): FragmentRegisterMethodBinding = RegisterMethodBinder.bind(rootView)
    }
}
