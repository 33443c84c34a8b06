/*
 * Back-press callback that reads the current Function0 out of a Compose State on each press and
 * invokes it, so every press runs whatever handler the state holds at that moment.
 */
package activity.compose;

import androidx.activity.OnBackPressedCallback;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.State;

public final class BackPressCallback extends OnBackPressedCallback {
    public final State handler;

    public BackPressCallback(boolean enabled, State state) {
        super(enabled);
        this.handler = state;
    }

    @Override
    public final void handleOnBackPressed() {
        ((Function0) this.handler.getValue()).invoke();
    }
}
