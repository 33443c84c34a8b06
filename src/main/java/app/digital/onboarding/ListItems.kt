package app.digital.onboarding

/**
 * The state of a paged list, as EditionUrlBuilder's list kind filters the list's items with it:
 * whether an item is shown.
 */
interface ListState {
    fun shows(item: Any): Boolean
}

/** How a paged list presents each item it shows in its [ListState]. */
interface ListSettings {
    fun present(item: Any, state: ListState): Any
}

/** Keeps the items that [state] shows (PagingData.filter). */
class ListItemFilter(private val state: ListState, continuation: Nothing?) : suspend (Any) -> Boolean {
    override suspend fun invoke(item: Any): Boolean = state.shows(item)
}

/** Presents each kept item by [settings] in [state] (PagingData.map). */
class ListItemMapper(
    private val settings: ListSettings,
    private val state: ListState,
    continuation: Nothing?,
) : suspend (Any) -> Any {
    override suspend fun invoke(item: Any): Any = settings.present(item, state)
}
