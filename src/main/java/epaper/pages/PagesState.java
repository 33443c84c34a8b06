/*
 * Abstract base of the pages states, such as EmptyState and Success, under the mvi ViewState
 * interface.
 */
package epaper.pages;

import mvi.ViewState;

public abstract class PagesState implements ViewState {}
