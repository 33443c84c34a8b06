package app.ui.button;

import android.widget.Button;

import p4.a_2;

/**
 * Holds one Button. The reference is final and never replaced after construction.
 */
public final class ButtonHolder implements a_2 {
    public final Button button;

    public ButtonHolder(Button button) {
        this.button = button;
    }
}
