/*
 * Suspends while collecting the fragment view model's intentFlow, passing each value to an
 * EventHandler built with kind 7 and the fragment.
 */
package app.bookmark2

import app.handlers.EventHandler
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment

class BookmarkStateCollector(private val fragment: BookmarkFragment) {
    suspend fun collectState() {
        fragment.viewModel.intentFlow.collect(
            EventHandler(7, fragment)
        )
    }
}
