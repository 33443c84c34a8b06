/*
 * Abstract ViewState base; the bookmark composable dispatches on the runtime type of its values.
 */
package app.bookmark2;

import app.core4.ViewState;

public abstract class BookmarkViewState implements ViewState {}
