/*
 * Receives the push permission result as a Boolean and only logs it at debug level. A non-Boolean
 * result throws ClassCastException.
 */
package app.main;

import timber.log.Timber;
import androidx.activity.result.ActivityResultCallback;

public final class PushPermissionCallback implements ActivityResultCallback {

    @Override
    public final void onActivityResult(Object granted) {
        boolean isGranted = ((Boolean) granted).booleanValue();
        Timber.d("push permission granted: " + isGranted);
    }
}
