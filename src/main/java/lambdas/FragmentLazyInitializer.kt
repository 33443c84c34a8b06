package lambdas

import androidx.fragment.app.Fragment
import app.analytics2.JsonBundleMapper
import org.koin.android.ext.android.get

/**
 * The lazy values of the fragments that resolve a collaborator from Koin on first use; [index]
 * selects which one [fragment] gets: the app's Firebase event tracker for the login method screen
 * (9), whose clicks are tracked as login / sign-up events. Other indexes give null.
 */
class FragmentLazyInitializer(private val fragment: Fragment, private val index: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (index) {
        9 -> fragment.get<JsonBundleMapper>()
        else -> null
    }
}
