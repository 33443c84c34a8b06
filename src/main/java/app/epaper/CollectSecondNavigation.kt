/*
 * Passes each navigationFlow value from viewModelLazy.value to NavigationCollector kind 1,
 * suspending while collection runs.
 */
package app.epaper

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

internal suspend fun EpaperFragment.collectSecondNavigation(): Unit =
    this@collectSecondNavigation.viewModelLazy.value.navigationFlow.collect(NavigationCollector(this@collectSecondNavigation, 1))
