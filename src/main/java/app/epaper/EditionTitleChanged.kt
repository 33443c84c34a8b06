package app.epaper

/**
 * The e-paper search's query was edited: EpaperViewModel2 stores [title] as its query
 * (editionTitleFlow), resets the page count and reloads the search results.
 */
data class EditionTitleChanged(@JvmField val title: String) : EpaperIntent()
