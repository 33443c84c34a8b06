package app.bookmark2

/**
 * The one-off effects of the bookmark screen (OpenArticleAction, SnackbarBookmarkDeletedState),
 * which BookmarkViewModel sends and BookmarkFragment carries out; declared as BookmarkUiState.
 */
typealias BookmarkAction = BookmarkUiState
