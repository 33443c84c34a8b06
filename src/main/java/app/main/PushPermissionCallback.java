package app.main;

import timber.log.Timber;
import app.util.ResultCallback;

public final class PushPermissionCallback implements ResultCallback {

    @Override
    public final void onResult(Object granted) {
        // Unboxing throws NullPointerException if the result is null.
        boolean isGranted = ((Boolean) granted).booleanValue();
        Timber.d("push permission granted: " + isGranted);
    }
}
