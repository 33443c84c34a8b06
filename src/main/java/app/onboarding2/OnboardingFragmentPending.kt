/*
 * Shows the onboarding slide's loading state and content and ties the slide's lifecycle to the
 * navigation view model. renderOnboardingState emits a box holding a column with a progress
 * indicator and animated content keyed on onboardingFinished; that content's lambda receives
 * onOnboardingCompleted. onCreateView hands the fragment's content, an OnboardingCmpContent, to
 * Mg.b_2.z. onEnter starts the view model's coroutines and a consent check, and onResume refreshes
 * the view model on every resume. onViewCreated initializes UserInitializer before it attaches the
 * view model's navigator to this fragment's NavController.
 */
package app.onboarding2

import R.A1_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.startup.AppInitializer
import composables.AnimatedContentLambda
import de.dorvonor.oneplatform.data.core.UserInitializer
import kotlinx.coroutines.launch

/**
 * The parts of OnboardingFragment that do not compile, moved here unchanged: the compiled-form
 * Compose of its loading state (renderOnboardingState) and content (onCreateView, now the
 * source-form OnboardingCmpScreen), and the calls of onEnter, onResume and onViewCreated that name
 * members no onboarding view model has (NeedsOnboardingCoroutine, OnboardingLaunchCoroutine,
 * CheckRegionsCoroutine, CheckRegionsStateCoroutine, checkConsents, OnboardingStartCoroutine,
 * refresh, navigator.attach, consentManager). Left out of the build (build/excluded.txt).
 */
class OnboardingFragmentPending : BaseOnboardingFragment(0) {

    fun renderOnboardingState(
        onboardingFinished: Boolean,
        onOnboardingCompleted: () -> Unit,
        composer: b0.o_2,
        changed: Int,
    ) {
        // Builds the flags in i from changed. When a parameter's bits are unset in changed,
        // composer.g or composer.h chooses between that parameter's two flag values. With changed
        // 0, g true and h false, i is 4 or 16, which is 20; 20 and 19 is 16, not 18, so the layout
        // is emitted without calling composer.x(). With both g and h false, i is 18, and
        // composer.x() alone decides between emitting the layout and calling composer.L().
        var i = changed
        composer.T(-1927889613)
        if ((i and 6) == 0) {
            i = i or if (composer.g(onboardingFinished)) 4 else 2
        }
        if ((changed and 48) == 0) {
            i = i or if (composer.h(onOnboardingCompleted)) 32 else 16
        }
        if ((i and 19) != 18 || !composer.x()) {
            // Full-size box holding a column with a progress indicator and the animated content
            val alignment = n0.b_2.e
            val modifier = n0.l.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val boxPolicy = E.t.e(alignment, false)
            val boxHash = composer.P
            val boxLocals = composer.m()
            val boxModifier = n0.a_2.d(composer, fillMaxSize)
            val constructor = M0.j_2.b
            composer.V()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            val setMeasurePolicy = M0.j_2.f
            b0.d_2.S(composer, boxPolicy, setMeasurePolicy)
            val setLocals = M0.j_2.e
            b0.d_2.S(composer, boxLocals, setLocals)
            val setHash = M0.j_2.g
            // The hash setter runs when composer.O is set or when composer.G() no longer matches
            // the boxHash read before this node began.
            if (composer.O || composer.G() != boxHash) {
                qh.a_2.m(boxHash, composer, boxHash, setHash)
            }
            val setModifier = M0.j_2.d
            b0.d_2.S(composer, boxModifier, setModifier)
            val horizontal = n0.b_2.n
            val columnPolicy = E.A_2.a(E.m_2.c, horizontal, composer, 48)
            // The column repeats the box's sequence with the same constructor and setter values,
            // so a change to one sequence belongs in both.
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = n0.a_2.d(composer, modifier)
            composer.V()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            b0.d_2.S(composer, columnPolicy, setMeasurePolicy)
            b0.d_2.S(composer, columnLocals, setLocals)
            if (composer.O || composer.G() != columnHash) {
                qh.a_2.m(columnHash, composer, columnHash, setHash)
            }
            b0.d_2.S(composer, columnModifier, setModifier)
            A1_2.b(null, Eg.d_2.C(2131099716, composer), 0.0f, 0L, 0, composer, 0, 29)
            // The last argument keeps 0x180006 and moves i's low three bits, the
            // onboardingFinished flags, three places up, masked by 112. With i at 20, 20 shl 3 is
            // 160, and 160 and 112 is 32.
            androidx.compose.animation.a_2.b(
                onboardingFinished,
                null,
                null,
                null,
                null,
                j0.b_2.b(879064583, AnimatedContentLambda(6, onOnboardingCompleted), composer),
                composer,
                0x180006 or ((i shl 3) and 112),
            )
            composer.p(true)
            composer.p(true)
        } else {
            composer.L()
        }
        // Stores a ProgressRecomposer on the scope that composer.r() returns, when that scope is
        // non-null. It holds this fragment, both arguments and the original changed, not i.
        val recomposeScope = composer.r()
        if (recomposeScope != null) {
            recomposeScope.d = ProgressRecomposer(this, onboardingFinished, onOnboardingCompleted, changed, 0)
        }
    }

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?,

    ) = Mg.b_2.z(

        this,

        j0.a_2(

            -211379308,

            OnboardingCmpContent(this, 1),

            true,

        ),

    )

    /**
     * The four launches run concurrently on viewModelScope, so their start order sets no order of
     * completion, and they outlive this fragment. Only OnboardingStartCoroutine runs on
     * lifecycleScope and is cancelled with the fragment.
     */
    override fun onEnter() {

        val onboardingViewModel = getNavViewModel()

        onboardingViewModel.viewModelScope.launch(block = NeedsOnboardingCoroutine(onboardingViewModel))

        val viewModel = getNavViewModel()

        viewModel.viewModelScope.launch(block = OnboardingLaunchCoroutine(viewModel))

        viewModel.viewModelScope.launch(block = CheckRegionsCoroutine(viewModel))

        viewModel.viewModelScope.launch(block = CheckRegionsStateCoroutine(viewModel))

        viewModel.checkConsents(
            false,
        )

        lifecycleScope.launch(block = OnboardingStartCoroutine(this))

    }

    override fun onResume() {

        super.onResume()

        // Runs on every resume, including the first one after onViewCreated.
        getNavViewModel().refresh()

    }

    override fun onViewCreated(

        view: View,

        savedInstanceState: Bundle?,

    ) {

        super.onViewCreated(
            view,
            savedInstanceState,
        )

        // UserInitializer is initialized through AppInitializer before the navigator is attached,
        // so it is ready when navigation starts.
        val value = UserInitializer::class.java

        AppInitializer.getInstance(requireContext())
            .initializeComponent(value)

        val navViewModel = getNavViewModel()

        // findNavController throws when this fragment is not inside a navigation host.
        val navController = androidx.navigation.fragment.NavHostFragment.findNavController(
            this,
        )

        val coroutineScope = navViewModel.viewModelScope

        navViewModel.navigator.attach(navController, navViewModel.consentManager, coroutineScope)

    }

    /**
     * Leaving the slide needs no cleanup here.
     */
    override fun onLeave() = Unit
}
