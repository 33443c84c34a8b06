/*
 * On the owner's creation, watches the navigation tab fragment's view-owner live data, scoped to
 * that fragment's lifecycle, and calls the holder's set() each time a non-null view owner arrives.
 */
package app.core4

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import holder.FragmentHolder

class NavTabObserver(val fragmentHolder: FragmentHolder): DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        val fragment = fragmentHolder.fragment as NavigationTabFragment
        fragment.viewLifecycleOwnerLiveData.observe(fragment, Observer {
            if (it == null) return@Observer
            fragmentHolder.set()
        })
    }
}
