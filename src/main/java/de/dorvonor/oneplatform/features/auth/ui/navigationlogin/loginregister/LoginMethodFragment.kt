/*
 * Login-method screen that gets its third-party sign-in behavior from ThirdPartySSOFragment. Once
 * the view exists, it gives each of four controls its own LoginMethodClickListener, told apart
 * only by an integer argument, and then sets the title. The binding comes from a lifecycle-aware
 * delegate, so it is read only inside onViewCreated, after super has run.
 */
package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister

import android.os.Bundle
import android.view.View
import app.auth.login.LoginMethodBinder
import app.auth.login.LoginMethodClickListener
import app.auth.login.ThirdPartySSOFragment
import de.dorvonor.oneplatform.features.auth.R
import de.dorvonor.oneplatform.features.auth.databinding.FragmentLoginMethodBinding
import lambdas.FragmentLazyInitializer
import viewbinding.viewBindingLazyWithLifecycleObserver
import kotlin.time.Duration.Companion.seconds

class LoginMethodFragment : ThirdPartySSOFragment(R.layout.frag_onboarding_1) {
    var lastClickTime: Long = 0L

    val binding: FragmentLoginMethodBinding by viewBindingLazyWithLifecycleObserver(this, LoginMethodBinder)

    /**
     * SYNCHRONIZED mode runs FragmentLazyInitializer at most once, even if several threads read
     * value at the same time.
     */
    val contentLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentLazyInitializer(this, 9))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shuffleButton.setOnClickListener(LoginMethodClickListener(this, 3))
        binding.previousButton.root.setOnClickListener(LoginMethodClickListener(this, 0))
        binding.nextButton.root.setOnClickListener(LoginMethodClickListener(this, 1))
        binding.closeButton.setOnClickListener(LoginMethodClickListener(this, 2))
        // The login title string is passed as the format argument of the wizard title string.
        binding.titleText.text = view.context.getString(
            R.string.promotion_wizard_navigation_main_title,
            view.context.getString(R.string.auth_method_login_title)
        )
    }

    companion object {
        val CLICK_INTERVAL = 1.seconds
    }
}
