/*
 * Effect showing a page fragment, stamped with its creation time in epoch milliseconds.
 */
package app.digital.onboarding

import kotlinx.datetime.Clock

data class ShowDtaFragment(
    val fragment: String,
    val timestamp: Long = Clock.System.now().toEpochMilliseconds()
) : DtaEffect()
