package app.bookmark2

import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment

class BookmarkStateCollector(private val fragment: BookmarkFragment) {
    suspend fun collectState() {
        // Each effect goes to BookmarkActionHandler (the part of EventHandler kind 7), bound to this fragment.
        fragment.viewModel.intentFlow.collect(
            BookmarkActionHandler(fragment)
        )
    }
}
