package app.navigation.domain

import app.data.NavigationApi

/**
 * Where the side navigation comes from: the home site's navigation feed ([remote]).
 */
class NavigationRepository(val remote: NavigationApi)
