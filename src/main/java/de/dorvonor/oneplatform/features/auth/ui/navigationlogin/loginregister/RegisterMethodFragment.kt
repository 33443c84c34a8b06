/*
 * Register-method screen built on ThirdPartySSOFragment. After the view is created, the previous
 * and next buttons go straight to the inherited Google and Apple sign-in calls, and the action
 * button and the title go to RegisterMethodClickListener with arguments 0 and 1.
 */
package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister

import android.os.Bundle
import android.view.View
import app.auth.login.RegisterMethodBinder
import authflow.RegisterMethodClickListener
import app.auth.login.ThirdPartySSOFragment
import de.dorvonor.oneplatform.features.auth.R
import de.dorvonor.oneplatform.features.auth.databinding.FragmentRegisterMethodBinding
import viewbinding.viewBindingLazyWithLifecycleObserver

class RegisterMethodFragment : ThirdPartySSOFragment(R.layout.frag_onboarding_3) {
    private val binding: FragmentRegisterMethodBinding by viewBindingLazyWithLifecycleObserver(this, RegisterMethodBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners share one class and differ only in their integer argument.
        binding.actionButton.setOnClickListener(RegisterMethodClickListener(this, 0))
        binding.previousButton.root.setOnClickListener { googleSignIn() }
        binding.nextButton.root.setOnClickListener { appleSignIn() }
        binding.titleText.setOnClickListener(RegisterMethodClickListener(this, 1))
    }
}
