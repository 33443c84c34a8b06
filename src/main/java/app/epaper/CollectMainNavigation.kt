/*
 * Routes each eventFlow value from navigatorLazy.value to NavigationCollector kind 0, suspending
 * during collection.
 */
package app.epaper

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

internal suspend fun EpaperFragment.collectMainNavigation(): Unit =
    this@collectMainNavigation.navigatorLazy.value.eventFlow.collect(NavigationCollector(this@collectMainNavigation, 0))
