/*
 * Wraps a layout made of a single Button, which serves as both the exposed field and the binding
 * root.
 */
package app.ui.button;

import android.widget.Button;

import androidx.viewbinding.ViewBinding;

public final class ButtonHolder implements ViewBinding {
    public final Button button;

    public ButtonHolder(Button button) {
        this.button = button;
    }

    /** The bound layout's outermost view. */
    @Override
    public android.view.View getRoot() {
        return this.button;
    }
}
