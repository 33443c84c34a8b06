package app.ui.controls;

import com.google.android.material.button.MaterialButton;

/**
 * Wraps a single MaterialButton; the field is final, so a holder never switches buttons.
 */
public final class ButtonHolder implements p4.a_2 {
    public final MaterialButton button;

    public ButtonHolder(MaterialButton button) {
        this.button = button;
    }
}
