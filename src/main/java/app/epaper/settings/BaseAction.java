/*
 * Marker base for settings actions that act as both intents and UI signals.
 */
package app.epaper.settings;

import app.core4.Intent;
import app.core4.UiSignal;

public abstract class BaseAction implements Intent, UiSignal {

}
