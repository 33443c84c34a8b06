/*
 * Base type for the settings events, marking each one as a ViewEvent.
 */
package ui.settings2;

import mvi.ViewEvent;

public abstract class SettingsEvent implements ViewEvent {

}
