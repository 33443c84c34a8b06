/*
 * Builds a FragmentRegisterMethodBinding from the register-method screen's view tree. Each
 * required view is found by ID anywhere under the root and cast to its widget type. The first two
 * are wrapped in ButtonHolder, and four results go to the binding's constructor. An absent ID or a
 * wrong widget type stops the bind with an exception.
 */
package app.auth.login

import de.dorvonor.oneplatform.R

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import app.onboarding.util.AppUtils
import app.ui.controls.ButtonHolder
import com.google.android.material.button.MaterialButton
import de.dorvonor.oneplatform.features.auth.databinding.FragmentRegisterMethodBinding
import viewbinding.ViewBinder

public object RegisterMethodBinder : ViewBinder<FragmentRegisterMethodBinding> {
  override fun bind(rootView: View): FragmentRegisterMethodBinding {
    // A missing ID makes findViewByIdRecursive return null. The run block then throws a
    // NullPointerException carrying the resource name from getResourceName.
    val view =
        AppUtils.findViewByIdRecursive(rootView, R.id.auth_lyt_view) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.auth_lyt_view)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    // Casts throw ClassCastException when the found view has another type. Here auth_lyt_view must
    // be a MaterialButton.
    val previousButton = ButtonHolder(view as MaterialButton)
    val signUpButtonView =
        AppUtils.findViewByIdRecursive(rootView, R.id.auth_lyt_btn_sign_up) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.auth_lyt_btn_sign_up)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val nextButton = ButtonHolder(signUpButtonView as MaterialButton)
    val loginUsernameView =
        AppUtils.findViewByIdRecursive(rootView, R.id.login_username) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.login_username)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val toolbar = loginUsernameView as MaterialButton
    val registerHintView =
        AppUtils.findViewByIdRecursive(rootView, R.id.register_hint) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.register_hint)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val appBar = registerHintView as TextView
    val registerInfoView =
        AppUtils.findViewByIdRecursive(rootView, R.id.register_info) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.register_info)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val playerControlBack = registerInfoView as TextView
    // Like register_hint, this view is not handed to the binding. Its lookup still makes the bind
    // fail when the view is missing.
    val titleUsernameLoginView =
        AppUtils.findViewByIdRecursive(rootView, R.id.title_username_login) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.title_username_login)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val titleText = titleUsernameLoginView as TextView
    val playerControlTime = rootView as ScrollView
    // The order is positional and must match the constructor: auth_lyt_view holder, sign-up
    // holder, login_username button, then register_info text.
    return FragmentRegisterMethodBinding(
        previousButton,
        nextButton,
        toolbar,
        playerControlBack,
    )
  }
}
