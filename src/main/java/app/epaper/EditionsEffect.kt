package app.epaper

import core.Effect

/**
 * One-off effects of the e-paper editions list (NavigateToEditionEvent). It declares no members of
 * its own.
 */
abstract class EditionsEffect : Effect
