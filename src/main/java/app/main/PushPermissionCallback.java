package app.main;

import app.log.AppLog;
import app.util.ResultCallback;

public final class PushPermissionCallback implements ResultCallback {

    @Override
    public final void onResult(Object granted) {
        // Unboxing throws NullPointerException if the result is null.
        boolean isGranted = ((Boolean) granted).booleanValue();
        AppLog.TREE.debug("push permission granted: " + isGranted);
    }
}
