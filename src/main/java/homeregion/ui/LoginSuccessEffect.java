/*
 * Abstract dialog effect whose subclasses must report whether the dialog can be dismissed.
 */
package homeregion.ui;

public abstract class LoginSuccessEffect extends ShowDialogEffect {
    public abstract boolean isDismissable();
}
