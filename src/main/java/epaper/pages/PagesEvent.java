/*
 * Abstract base of OpenPage and PageChange that ties them to the mvi Event interface.
 */
package epaper.pages;

import mvi.Event;

public abstract class PagesEvent implements Event {}
