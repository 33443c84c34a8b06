/*
 * A top-level web screen that, on creation, skips straight to the tenant start page when the
 * injected tenant store reports a logged-in session. Otherwise it stays in place and adds the main
 * menu to the hosting activity once its view exists.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import core.TenantStore
import de.dorvonor.oneplatform.features.main.R
import app.main.flow.MainMenuProvider
import org.koin.android.ext.android.inject

class MyTenantFragment : TopLevelWebFragment() {
    private val tenantLazy = inject<TenantStore>()
    private val menuProvider = MainMenuProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Move on to the tenant start page once the user is logged in
        val tenant = tenantLazy.value
        // The login state is read only once, here, so a login that happens later does not trigger
        // this navigation.
        if (tenant.session.isLoggedIn.value) {
            findNavController().navigate(
                R.id.webTenantStart,
                null,
                navOptions {
                    // Popping up to the graph's start destination (not inclusive) drops the
                    // entries above it, so Back from the tenant start page does not return to this
                    // screen.
                    popUpTo(findNavController().graph.startDestinationId)
                }
            )
        }
    }

    /**
     * The menu is bound to the view lifecycle at STARTED, so it is added while the view is started
     * and removed when it stops. The cast throws if the activity is not a MenuHost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MenuHost).addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.STARTED,
        )
    }
}
