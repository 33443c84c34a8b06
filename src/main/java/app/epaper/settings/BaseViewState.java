/*
 * Empty abstract base that gives settings view states the State type.
 */
package app.epaper.settings;

import app.core4.State;

public abstract class BaseViewState implements State {

}
