/*
 * Abstract base with no members for dialog effects, marked with UiMarker. LoginSuccessEffect
 * extends it.
 */
package homeregion.ui;

import app.core4.UiMarker;

public abstract class ShowDialogEffect implements UiMarker {
}
