/*
 * Ties the fragment's view-owner live data to one observer for the owner's lifetime: observing
 * starts on create and stops on destroy, always with the same observer instance.
 */
package app.core4

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import holder.FragmentReference

class FragmentLifecycleObserver(val fragmentHolder: FragmentReference): DefaultLifecycleObserver {
  val observer = ViewLifecycleOwnerObserver(fragmentHolder)

  override fun onCreate(owner: LifecycleOwner) {
    val fragment = fragmentHolder.fragment as Fragment
    // observeForever is bound to no lifecycle, so only the removeObserver in onDestroy detaches
    // it.
    fragment.viewLifecycleOwnerLiveData.observeForever(observer)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    val fragment = fragmentHolder.fragment as Fragment
    fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
  }
}
