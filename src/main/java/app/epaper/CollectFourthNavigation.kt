/*
 * Feeds every pageFlow value from settingsLazy.value into NavigationCollector kind 3, suspending
 * while collection runs.
 */
package app.epaper

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

internal suspend fun EpaperFragment.collectFourthNavigation(): Unit =
    this@collectFourthNavigation.settingsLazy.value.pageFlow.collect(NavigationCollector(this@collectFourthNavigation, 3))
