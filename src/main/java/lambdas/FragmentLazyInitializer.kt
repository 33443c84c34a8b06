package lambdas

import androidx.fragment.app.Fragment
import app.analytics2.JsonBundleMapper
import org.koin.android.ext.android.get

/**
 * The lazy values of the fragments, chosen by [index]: the app's Firebase event tracker for the
 * login method screen (9), whose clicks are tracked as login / sign-up events, and what
 * DigitalPayNoSubscriptionDialog was opened with, its navigation arguments (14). Other indexes
 * give null.
 */
class FragmentLazyInitializer(private val fragment: Fragment, private val index: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (index) {
        9 -> fragment.get<JsonBundleMapper>()
        14 -> fragment.arguments
        else -> null
    }
}
