/*
 * Abstract UiState base for bookmark state, with no members of its own.
 */
package app.bookmark2;

import app.core4.UiState;

public abstract class BookmarkUiState implements UiState {}
