/*
 * Base type for the settings UI effects, marking each one as a ViewEffect.
 */
package ui.settings2;

import mvi.ViewEffect;

public abstract class UiEvent implements ViewEffect {

}
