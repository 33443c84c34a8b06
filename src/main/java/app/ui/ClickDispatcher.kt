/*
 * Routes a click to one of several actions chosen by id, each casting handler to the type that
 * action needs, so a mismatched id and handler throws ClassCastException on click. The actions
 * launch an in-app review, run a sign-in action, advance a tour step, navigate a web view holder
 * to LinkTargets, toggle a menu item, clear a field, toggle password masking, run a plain
 * callback, or navigate away from the start screen.
 */
package app.ui

import de.dorvonor.oneplatform.R
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.auth.login.SignInAction
import app.onboarding.TourStep
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister.RegisterMethodFragment
import de.dorvonor.oneplatform.features.developersettings.reviewtest.InAppReviewTestFragment
import de.dorvonor.oneplatform.features.main.fragment.StartFragment
import menu.AnimatedMenuItem
import o7.d_2
import o7.j_2
import o7.u_2
import app.lambdas.BaseWebFragment
import web.LinkTargets

class ClickDispatcher(private val id: Int, private val handler: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val fragment = handler as InAppReviewTestFragment
                // Launches the review manager value against the host activity, which
                // requireActivity demands is attached.
                val launcher = fragment.reviewManager.getValue()
                launcher.launch(fragment.requireActivity())
            }

            1 -> {
                RegisterMethodFragment.propertyReferences
                (handler as SignInAction).invoke(view)
            }

            // Behaves the same as case 1.
            2 -> {
                RegisterMethodFragment.propertyReferences
                (handler as SignInAction).invoke(view)
            }

            3 -> {
                (handler as TourStep).advance()
            }

            4 -> {
                val bindingProperties = BaseWebFragment.delegates
                (handler as BaseWebFragment).getWebViewHolder().navigate(LinkTargets)
            }

            5 -> {
                (handler as AnimatedMenuItem).toggle()
            }

            6 -> {
                (handler as com.google.android.material.datepicker.k_2).O()
            }

            7 -> {
                val delegate = handler as d_2
                // Does nothing when the delegate has no edit text; otherwise clears the text and
                // then calls q.
                val editText = delegate.i
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }

            8 -> {
                (handler as j_2).u()
            }

            9 -> {
                val delegate = handler as u_2
                val editText = delegate.f
                if (editText != null) {
                    // The cursor position is saved before the masking is swapped and restored
                    // afterwards; selectionEnd is -1 when there is no selection, and then no
                    // restore happens.
                    val selectionEnd = editText.selectionEnd
                    val current = delegate.f
                    // A field masked by PasswordTransformationMethod is unmasked; any other state,
                    // including no method at all, gets masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }

            10 -> {
                // A null handler makes this click do nothing.
                val function = handler as Function0<*>?
                function?.invoke()
            }

            else -> {
                StartFragment.bindingProperties

                // Any id outside 0 to 10 lands here and navigates from StartFragment using the
                // action to the epaper fragment.
                Mg.b_2.F(handler as StartFragment)
                    .p(R.id.action_startFragment_to_epaperFragment, null, null)
            }
        }
    }
}
