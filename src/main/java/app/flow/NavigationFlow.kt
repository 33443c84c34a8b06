package app.flow

import kotlinx.coroutines.flow.SharedFlow

/**
 * The article list positions the article screen scrolls to, read from the view model's scroll
 * channel.
 */
class NavigationFlow(private val source: SharedFlow<Int>) : SharedFlow<Int> by source
