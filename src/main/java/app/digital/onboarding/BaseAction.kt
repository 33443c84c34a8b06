package app.digital.onboarding

/**
 * An action the user takes on the digital daily edition screens (such as [SelectEdition]), handed
 * to the view model.
 */
abstract class BaseAction
