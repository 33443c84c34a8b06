package lambdas

import androidx.fragment.app.Fragment

/**
 * The initializer of a fragment's lazily read value, chosen by [kind]: 14 is what
 * DigitalPayNoSubscriptionDialog was opened with (its navigation arguments). The other kinds
 * belong to fragments that are not in the build yet.
 */
class FragmentLazyInitializer(private val fragment: Fragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        14 -> fragment.arguments
        else -> throw IllegalArgumentException("FragmentLazyInitializer kind $kind")
    }
}
