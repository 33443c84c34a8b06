package sheet

/**
 * An activity that shows a bottom sheet (the podcast player sheet of MainActivity) which other
 * screens can ask to move out of the way.
 */
interface SheetDismisser {
    /** Collapses the sheet; does nothing when no sheet is shown. */
    fun dismissSheet()
}
