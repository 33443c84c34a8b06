package de.dorvonor.oneplatform.features.onboarding.dialog

import androidx.activity.ComponentActivity
import org.koin.androidx.scope.createActivityScope

/**
 * Lazy factory of an activity's objects; kind 22 creates the activity's Koin scope, which lives
 * until the activity is destroyed (what OnboardingActivity.scope returns).
 */
class OnboardingDialogBox(private val kind: Int, private val activity: ComponentActivity) : () -> Any {
    override fun invoke(): Any = when (kind) {
        22 -> activity.createActivityScope()
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
