package sheet

/** An activity showing pages in a bottom sheet or drawer that a page can ask to close. */
interface SheetDismisser {
    fun dismissSheet()
}
