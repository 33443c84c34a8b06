/*
 * Serves as a function reference to FragmentInAppReviewBinding.bind, turning an inflated root view
 * into its binding. The constructor arguments give arity, owning class, name, JVM signature and
 * flags, and BINDING_FACTORY is one shared instance.
 */
package app.ui

import de.dorvonor.oneplatform.R
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import de.dorvonor.oneplatform.features.developersettings.databinding.FragmentInAppReviewBinding
import kotlin.jvm.internal.FunctionReferenceImpl

class ReviewBindingFactory(value: Int, cls: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(value, cls, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val view = p1 as View
        // Looks up the button through F7.r_2.N; a missing button throws NullPointerException whose
        // message names R.id.button_forward_step_four.
        val button: Button? = F7.r_2.N(view, 2131362584) as Button?
        if (button == null) {
            val string = "Missing required view with ID: " + view.resources.getResourceName(R.id.button_forward_step_four)
            throw NullPointerException(string)
        }
        // The root view must be a LinearLayout, or this cast throws ClassCastException.
        val layout = view as LinearLayout
        return FragmentInAppReviewBinding(button)
    }


    companion object {
        val BINDING_FACTORY = ReviewBindingFactory( 1, FragmentInAppReviewBinding::class.java, "bind", "bind(Landroid/view/View;)Lde/dorvonor/oneplatform/features/developersettings/databinding/FragmentInAppReviewBinding;", 0)
    }
}
