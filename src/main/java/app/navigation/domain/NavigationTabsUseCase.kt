package app.navigation.domain

import app.navigation4.NavigationSource

/**
 * The side navigation's tabs as NavigationViewModel shows them, read from [source]'s store.
 */
class NavigationTabsUseCase(@JvmField val source: NavigationSource)
