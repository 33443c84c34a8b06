/*
 * Abstract UiEvent base for bookmark events, with no members of its own.
 */
package app.bookmark2;

import app.core4.UiEvent;

public abstract class BookmarkEvent implements UiEvent {}
