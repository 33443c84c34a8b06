package de.dorvonor.oneplatform.features.onboarding.databinding

import android.widget.TextView

/**
 * View binding of R.layout.fragment_onboarding_push, made by PushBindingFunction: only the
 * description text is kept.
 */
class FragmentOnboardingPushBinding(
    val textView: TextView,
)
