/*
 * Hosts the consent slide of the onboarding flow as a Compose view showing OnboardingCmpScreen,
 * with a Koin scope bound to the fragment. Three lazies supply its collaborators: a MainViewModel
 * fetched through OnboardingViewModelFactory, an OnboardingViewModel2, and the CmpManager.
 * Entering the slide calls loadCmp on OnboardingViewModel2. Once the view exists, the
 * UserInitializer startup component is initialized, and leaving the slide does nothing.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.startup.AppInitializer
import app.consent2.CmpManager
import compose.createComposeView
import org.koin.android.ext.android.inject
import de.dorvonor.oneplatform.data.core.UserInitializer
import kotlinx.coroutines.launch
import app.onboarding.OnboardingNavigator
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment : BaseOnboardingFragment(0), OnboardingNavigator, org.koin.android.scope.AndroidScopeComponent {

    /**
     * AndroidScopeComponent requires this Koin scope, which is bound to the fragment.
     */
    override val scope: org.koin.core.scope.Scope by fragmentScope(true)

    /**
     * SYNCHRONIZED makes concurrent first reads share a single lookup. OnboardingViewModelFactory
     * with kind 0 fetches the MainViewModel from Koin, and OnboardingStartCoroutine reads it to
     * collect events.
     */
    @JvmField
    val mainViewModel: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        OnboardingViewModelFactory(this, 0),
    )

    @JvmField
    val navViewModel: Lazy<Any?> = viewModel<OnboardingViewModel2>()

    /** The consent manager, which the slide's actions hand on as Koin parameters. */
    @JvmField
    val cmpManagerLazy: Lazy<Any?> = inject<CmpManager>()

    override fun getTitleResource(): Int? = null

    override fun getSubtitleResource(): Int? = null

    /**
     * Casts the lazily created navViewModel value back to OnboardingViewModel2.
     */
    fun getNavViewModel(): OnboardingViewModel2 = navViewModel.value as OnboardingViewModel2

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?,

    ) = createComposeView { OnboardingCmpScreen(this) }

    /**
     * Entering the consent slide starts the wait for the consent dialog (the checkConsents(false)
     * of the compiled form): if the dialog has not come within it, the slide offers a reload.
     */
    override fun onEnter() {

        val viewModel = getNavViewModel()

        viewModel.loadCmp()

    }

    override fun onResume() {

        super.onResume()

    }

    override fun onViewCreated(

        view: View,

        savedInstanceState: Bundle?,

    ) {

        super.onViewCreated(
            view,
            savedInstanceState,
        )

        // AppInitializer runs UserInitializer and its declared dependencies once per process and
        // returns the cached result on later calls. Re-creating the view therefore does not run it
        // again.
        val value = UserInitializer::class.java

        AppInitializer.getInstance(requireContext())
            .initializeComponent(value)

    }

    override fun onLeave() = Unit

}
