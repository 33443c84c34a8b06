/*
 * View binding for a compact control row with previous and next as nested ButtonHolder bindings,
 * one action button and a title; its root is found through the title rather than stored.
 */
package app.ui.controls;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class SmallControlsBinding implements androidx.viewbinding.ViewBinding {
    public final ButtonHolder previousButton;
    public final ButtonHolder nextButton;
    public final MaterialButton actionButton;
    public final TextView titleText;

    public SmallControlsBinding(ButtonHolder previousButton, ButtonHolder nextButton, MaterialButton actionButton, TextView titleText) {
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }

    /** The layout that holds the bound controls (the title's parent). */
    @Override
    public android.view.View getRoot() {
        // Returns null when the title has no parent.
        return (android.view.View) this.titleText.getParent();
    }
}
