/*
 * Passes each eventFlow value from repositoryLazy.value to NavigationCollector kind 2, suspending
 * while collection runs.
 */
package app.epaper

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

internal suspend fun EpaperFragment.collectThirdNavigation(): Unit =
    this@collectThirdNavigation.repositoryLazy.value.eventFlow.collect(NavigationCollector(this@collectThirdNavigation, 2))
