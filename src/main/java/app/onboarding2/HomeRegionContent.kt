/*
 * Composes the home-region slide body for a HomeRegionFragment. Any non-zero kind wraps a kind-0
 * instance in Theme.AppTheme, and kind 0 reads the view model's uiState as Compose state and picks
 * a branch from it. When the state equals HomeRegionError, kind 0 shows an error composable with a
 * remembered FragmentCallback and clears the activity titles. Otherwise it passes the view model
 * and a remembered FragmentHandler to another composable. Both remembered objects are rebuilt only
 * when the fragment instance changes.
 */
package app.onboarding2

import callbacks.FragmentCallback
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import handlers.FragmentHandler
import regions.HomeRegionError
import theme.Theme

class HomeRegionContent(
    val fragment: HomeRegionFragment,
    val kind: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {

    override operator fun invoke(oVar: androidx.compose.runtime.Composer, num: Int) {
        when (kind) {
            0 -> {
                // Masking with 3 keeps the two low bits. For num = 2 the result is 2, so the body
                // may be skipped when the composer is skipping. For num = 3 or 0 the body runs.
                if ((num and 3) != 2 || !oVar.skipping) {

                    val fragment = this.fragment

                    // This holds the State produced by collectAsState, so each new uiState
                    // emission recomposes this lambda and re-evaluates the branch below.
                    val compositionLocal = androidx.compose.runtime.collectAsState(fragment.getViewModel().uiState, null, oVar, 0, 1)

                    if (compositionLocal.value == HomeRegionError) {

                        // The two branches open replace groups with different keys, so switching
                        // between the error and normal states replaces the composed content
                        // instead of reusing its slots. Every start on a path is matched by an
                        // endReplaceGroup on that same path.
                        oVar.startReplaceGroup(2077570626)

                        oVar.startReplaceGroup(898303348)

                        // changedInstance compares the fragment with the one seen in the last
                        // composition. Together with the Empty check, which covers the first
                        // composition, it decides whether a new callback is created.
                        val obj = oVar.changedInstance(fragment)

                        var obj2 = oVar.rememberedValue()

                        // Reuses the remembered callback unless the fragment changed
                        if (obj || obj2 === androidx.compose.runtime.Composer.Empty) {

                            obj2 = FragmentCallback(18, fragment)

                            oVar.updateRememberedValue(obj2)

                        }

                        // The inner group is closed before the error composable runs, so it wraps
                        // only the remember logic.
                        oVar.endReplaceGroup()

                        F7.r_2.k(null, obj2 as Function0<*>, oVar, 0)

                        // This runs during composition, so the titles are cleared again on every
                        // recomposition while the error state holds. A host that is not an
                        // OnboardingActivity skips the call.
                        val irlActivity = fragment.activity as? OnboardingActivity

                        irlActivity?.setTitles(null, null)

                        oVar.endReplaceGroup()

                    } else {

                        oVar.startReplaceGroup(2077709754)

                        val obj3 = fragment.getViewModel()

                        oVar.startReplaceGroup(898308393)

                        val obj4 = oVar.changedInstance(fragment)

                        var obj5 = oVar.rememberedValue()

                        // This is the same remember pattern as the error branch, keyed on the
                        // fragment instance, but here it holds a FragmentHandler.
                        if (obj4 || obj5 === androidx.compose.runtime.Composer.Empty) {

                            obj5 = FragmentHandler(27, fragment)

                            oVar.updateRememberedValue(obj5)

                        }

                        oVar.endReplaceGroup()

                        Mg.b_2.m(obj3, obj5 as Function1<*, *>, oVar, 0)

                        oVar.endReplaceGroup()

                    }
                } else {

                    oVar.skipToGroupEnd()
                }

            }

            else -> {
                if ((num and 3) != 2 || !oVar.skipping) {

                    // rememberComposableLambda keeps one wrapper across recompositions and updates
                    // its block with the new kind-0 instance, so AppTheme receives a stable
                    // content parameter.
                    Theme.AppTheme(

                        androidx.compose.runtime.internal.rememberComposableLambda(771981683, true, HomeRegionContent(this.fragment, 0), oVar, 54),

                        oVar,

                        6,

                    )

                } else {

                    oVar.skipToGroupEnd()

                }
            }
        }

    }

}
