/*
 * Builds a FragmentOnboardingPushBinding from an inflated view by looking up child views with
 * AppUtils.findViewByIdRecursive. The lookups run in the order buttonLater, imageView, textView.
 * theID tracks the id currently being looked up, so the thrown exception names the first view that
 * is missing. PushNotificationFragment hands the companion's shared instance to its viewBinding
 * delegate.
 */
package app.onboarding2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.dorvonor.oneplatform.features.onboarding.databinding.FragmentOnboardingPushBinding
import app.onboarding.util.AppUtils
import de.dorvonor.oneplatform.features.onboarding.R
import kotlin.jvm.internal.FunctionReferenceImpl

class PushBindingFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : (View) -> FragmentOnboardingPushBinding {

    companion object {

        /**
         * Single shared instance that every PushNotificationFragment passes to viewBinding.
         */
        @JvmField
        val instance = PushBindingFunction(
            1,

            FragmentOnboardingPushBinding::class.java,

            "bind",

            "bind(Landroid/view/View;)Lde/dorvonor/oneplatform/features/onboarding/databinding/FragmentOnboardingPushBinding;",

            0,
        )
    }

    /**
     * Example: if buttonLater and imageView are found but textView is not, theID equals
     * R.id.textView when the checks fall through. The message then ends with that id's resource
     * name.
     */
    override fun invoke(p0: View): FragmentOnboardingPushBinding {
        var theID: Int
        val view: View = p0
        theID = R.id.buttonLater
        val buttonLater = AppUtils.findViewByIdRecursive(view, R.id.buttonLater) as TextView?
        if (buttonLater != null) {
            theID = R.id.imageView
            val imageView = AppUtils.findViewByIdRecursive(view, R.id.imageView) as ImageView?
            if (imageView != null) {
                theID = R.id.textView
                val textView = AppUtils.findViewByIdRecursive(view, R.id.textView) as TextView?
                if (textView != null) {
                    // The root view must be a LinearLayout
                    view as LinearLayout
                    // All three views must exist, but only textView is passed into the binding.
                    return FragmentOnboardingPushBinding(textView)
                }
            }
        }
        // getResourceName needs a valid resource id, and theID always holds one of the three R.id
        // values assigned above.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(theID)))
    }
}
