/*
 * Builds a FragmentLoginMethodBinding from the login-method screen's view tree. Each required view
 * is found by ID anywhere under the root and cast to its expected widget type. The Facebook and
 * Google buttons are wrapped in ButtonHolder, and five of the views go to the binding's
 * constructor. Any absent ID or wrong widget type stops the bind with an exception.
 */
package app.auth.login

import de.dorvonor.oneplatform.R

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import app.onboarding.util.AppUtils
import app.ui.controls.ButtonHolder
import com.google.android.material.button.MaterialButton
import de.dorvonor.oneplatform.features.auth.databinding.FragmentLoginMethodBinding
import viewbinding.ViewBinder

public object LoginMethodBinder : ViewBinder<FragmentLoginMethodBinding> {
  override fun bind(rootView: View): FragmentLoginMethodBinding {
    // findViewByIdRecursive returns null when the ID is absent. The run block then throws a
    // NullPointerException whose message carries the resource name from getResourceName.
    val view =
        AppUtils.findViewByIdRecursive(rootView, R.id.login_button_facebook) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.login_button_facebook)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    // Each cast throws ClassCastException if the view found under that ID is a different widget
    // type.
    val previousButton = ButtonHolder(view as MaterialButton)
    val googleButtonView =
        AppUtils.findViewByIdRecursive(rootView, R.id.login_button_google) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.login_button_google)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val nextButton = ButtonHolder(googleButtonView as MaterialButton)
    val loginButtonView =
        AppUtils.findViewByIdRecursive(rootView, R.id.login_button_login) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.login_button_login)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val toolbar = loginButtonView as MaterialButton
    // Views that are not passed to the binding, such as this hint, are still looked up, so a
    // missing one still makes the bind fail.
    val socialLoginHintView =
        AppUtils.findViewByIdRecursive(rootView, R.id.social_login_hint) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.social_login_hint)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val appBar = socialLoginHintView as TextView
    val usernameLoginView =
        AppUtils.findViewByIdRecursive(rootView, R.id.username_login) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.username_login)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val bottomAppBar = usernameLoginView as TextView
    val loginUsernameView =
        AppUtils.findViewByIdRecursive(rootView, R.id.login_username) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.login_username)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val divider = loginUsernameView as MaterialButton
    val titleUsernameLoginView =
        AppUtils.findViewByIdRecursive(rootView, R.id.title_username_login) ?: run {
          val missingId = rootView.resources.getResourceName(R.id.title_username_login)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val navigationView = titleUsernameLoginView as TextView
    // The root itself must be a ScrollView, or this cast throws.
    val playerControlTime = rootView as ScrollView
    // The arguments are positional, so their order must match the binding's constructor: Facebook
    // holder, Google holder, login button, username-login text, then login-username button.
    return FragmentLoginMethodBinding(
        previousButton,
        nextButton,
        toolbar,
        bottomAppBar,
        divider,
    )
  }
}
