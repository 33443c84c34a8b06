package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Builds a view binding from a fragment's inflated root view (the generated `bind`). */
fun interface ViewBinder<T> {
    fun bind(rootView: View): T
}

/**
 * A fragment's view binding, built from [Fragment.requireView] on first read and dropped when the
 * fragment's view is destroyed, so a binding never outlives the views it holds. Reading it while
 * the fragment has no view throws IllegalStateException (from requireView).
 */
class FragmentViewBindingDelegate<T : Any>(
    private val fragment: Fragment,
    private val binder: ViewBinder<T>,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.requireView()
        binding?.let { if (boundView === view) return it }
        val created = binder.bind(view)
        binding = created
        boundView = view
        // Cleared with the view, so the next view gets a new binding.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (boundView === view) {
                    binding = null
                    boundView = null
                }
                owner.lifecycle.removeObserver(this)
            }
        })
        return created
    }
}

/** The binding of [fragment]'s view, made by [binder]. */
fun <T : Any> viewBindingLazyWithLifecycleObserver(fragment: Fragment, binder: ViewBinder<T>): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(fragment, binder)

/** The binding of [fragment]'s view, made by [bind] (usually the binding's `bind`). */
fun <T : Any> wrapWithLifecycle(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(fragment, ViewBinder(bind))

/** The binding of this fragment's view, made by [bind] (usually the binding's `bind`). */
fun <T : Any> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(this, ViewBinder(bind))
