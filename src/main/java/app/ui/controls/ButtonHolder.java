/*
 * View binding for a layout that is just one MaterialButton, which also serves as its root.
 */
package app.ui.controls;

import com.google.android.material.button.MaterialButton;

public final class ButtonHolder implements androidx.viewbinding.ViewBinding {
    public final MaterialButton button;

    public ButtonHolder(MaterialButton button) {
        this.button = button;
    }

    /** The bound layout's outermost view. */
    @Override
    public android.view.View getRoot() {
        return this.button;
    }
}
