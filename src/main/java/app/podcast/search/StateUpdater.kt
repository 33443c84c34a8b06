package app.podcast.search

import app.beltatec.BeltaTecUiState

/**
 * Reduces the search state by one loaded result, a pair of the item and the search's total hit
 * count, which the state takes over. [kind] is the search it comes from (1, the podcast search,
 * is the one its callers send).
 */
class StateUpdater(
    private val result: Pair<*, *>,
    val kind: Int,
) : (BeltaTecUiState) -> BeltaTecUiState {
    override fun invoke(state: BeltaTecUiState): BeltaTecUiState = state.copy(totalHits = result.second as Int)
}
