package de.dorvonor.oneplatform.features.epaper.ui

/**
 * Keys shared by the e-paper screens.
 */
object EpaperConstants {
    /** Argument key under which the edition screens receive the active edition definition. */
    const val EDITION_DEF_KEY = "EDITION_DEF_KEY"
}
