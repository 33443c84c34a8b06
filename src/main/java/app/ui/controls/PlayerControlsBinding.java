/*
 * View binding for the player controls. Previous and next come as nested ButtonHolder bindings,
 * while the shuffle and close buttons and the title text are held directly.
 */
package app.ui.controls;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class PlayerControlsBinding implements androidx.viewbinding.ViewBinding {
    public final ButtonHolder previousButton;
    public final ButtonHolder nextButton;
    public final MaterialButton shuffleButton;
    public final TextView titleText;
    public final MaterialButton closeButton;

    public PlayerControlsBinding(ButtonHolder previousButton, ButtonHolder nextButton, MaterialButton shuffleButton, TextView titleText, MaterialButton closeButton) {
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.titleText = titleText;
        this.closeButton = closeButton;
    }

    /** The layout that holds the bound controls (the title's parent). */
    @Override
    public android.view.View getRoot() {
        // getParent returns a ViewParent, so the cast assumes the parent is a View; a detached
        // title yields null.
        return (android.view.View) this.titleText.getParent();
    }
}
