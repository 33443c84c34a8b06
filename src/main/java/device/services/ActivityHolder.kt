package device.services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Gives access to the activity in the foreground, if there is one. */
interface ActivityProvider {
    fun getActivity(): Activity?
}

/** The same access under the name some modules bind it by. */
interface ActivityAccess : ActivityProvider

/**
 * Keeps a weak reference to the activity that was created, started or resumed last; registered
 * with the Application's activity lifecycle callbacks. Being weak, it never keeps an activity
 * from being collected; a destroyed activity is dropped at once.
 */
class ActivityHolder : Application.ActivityLifecycleCallbacks, ActivityAccess {
    @get:JvmName("getActivityReference")
    @set:JvmName("setActivityReference")
    var activity: WeakReference<Activity?> = WeakReference(null)

    /** The reference itself (its referent is null when no activity is known). */
    val activityRef: WeakReference<Activity?>
        get() = activity

    override fun getActivity(): Activity? = activity.get()

    private fun remember(current: Activity) {
        if (activity.get() !== current) {
            activity = WeakReference(current)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = remember(activity)

    override fun onActivityStarted(activity: Activity) = remember(activity)

    override fun onActivityResumed(activity: Activity) = remember(activity)

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity.get() === activity) {
            this.activity = WeakReference(null)
        }
    }
}
