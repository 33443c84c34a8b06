/*
 * Serves a side-navigation tab as a Compose view: onCreateView wraps NavigationTabContent for this
 * fragment in a view built by EpaperUtils. Each dependency is a lazy value built on first read by
 * a NavigationTabDependency with its own index. The view model's lazy uses
 * LazyThreadSafetyMode.NONE, so it should only be read from one thread. onAttach keeps the host as
 * navigationDelegate when the host is a NavigationDrawer.
 */
package de.dorvonor.oneplatform.features.navigation.ui.side.tab

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.dorvonor.oneplatform.features.navigation.ui.side.NavigationDrawer
import delegates.FragmentValueDelegate
import app.epaper.ui.EpaperUtils
import tab.NavigationTabContent
import tab.NavigationTabDependency
import viewmodels.ViewModelProducer

class NavigationTabFragment : Fragment() {
  var navigationDelegate: NavigationDrawer? by FragmentValueDelegate(this)
  /**
   * SYNCHRONIZED runs the initializer once even when several threads read it first, and the other
   * threads wait for that result.
   */
  val stateHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, NavigationTabDependency(this, 0))

  val dataStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, NavigationTabDependency(this, 1))
  val analyticsTracker = lazy(LazyThreadSafetyMode.SYNCHRONIZED, NavigationTabDependency(this, 2))
  val resourceProvider = lazy(LazyThreadSafetyMode.SYNCHRONIZED, NavigationTabDependency(this, 3))
  val viewModelLazy =
    lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(this, 1, NavigationTabDependency(this, 4)))

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A host that is not a NavigationDrawer leaves navigationDelegate unset by this call.
    if (context is NavigationDrawer) {
      navigationDelegate = context
      return
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return EpaperUtils.createComposeView(this) { NavigationTabContent(this) }
  }
}
