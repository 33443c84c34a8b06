package app.beltatec

/** The radio podcast search page's state: how many podcasts the current search found in all. */
data class BeltaTecUiState(val totalHits: Int)
