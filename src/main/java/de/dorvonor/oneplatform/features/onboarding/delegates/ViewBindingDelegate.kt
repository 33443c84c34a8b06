package de.dorvonor.oneplatform.features.onboarding.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made with [bind] from the fragment's view on first use after the view
 * exists, and dropped when the view is destroyed.
 */
fun <T : Any> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(bind)

private class FragmentViewBindingDelegate<T : Any>(
    private val bind: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val viewLifecycleOwner = thisRef.viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        return bind(thisRef.requireView()).also { binding = it }
    }
}
