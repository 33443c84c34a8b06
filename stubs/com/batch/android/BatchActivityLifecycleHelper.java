// Stand-in for the Batch push SDK (see Batch): hands activity starts on to Batch.onStart.
package com.batch.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class BatchActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) { Batch.onStart(activity); }
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    /**
     * Stops and destroys are dropped here, unlike Batch's own helper, which forwards them too.
     */
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
