package de.dorvonor.oneplatform.features.onboarding.transitions

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * Animates the onboarding's next/skip buttons when a slide changes them: the hidden button fades
 * out, the row re-lays out, then the shown button fades in.
 */
class ButtonTransition : TransitionSet() {
    init {
        ordering = ORDERING_SEQUENTIAL
        addTransition(Fade(Fade.OUT))
        addTransition(ChangeBounds())
        addTransition(Fade(Fade.IN))
        duration = 150L
    }
}
