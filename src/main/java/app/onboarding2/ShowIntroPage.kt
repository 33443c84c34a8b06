/*
 * Onboarding state that carries the loaded intro to show.
 */
package app.onboarding2

import de.dorvonor.oneplatform.features.onboarding.data.model.Intro

data class ShowIntroPage(val intro: Intro) : OnboardingState()
