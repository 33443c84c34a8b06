/*
 * Wraps many parameterless composables behind one two-argument function value, with `kind`
 * choosing which one runs. Kind 26 is handled apart as an index predicate against `bits`. Every
 * other kind reads its arguments as a `Composer` and an `Int`, sets the lowest bit of `bits`,
 * passes that through `updateChangedFlags`, calls the chosen composable with the result and
 * returns `Unit`. The `when` has no branch for 26, because that case has already returned. Any
 * kind above 28 or below 0 falls through to the home-region loading content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation.ui

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.compose.ComposeUtils
import app.ui.compose.UiHelpers
import app.onboarding.util.AppUtils
import app.onboarding.util.OnboardingUtils
import app.epaper.ui.EpaperUtils
import app.newsticker.WidgetUtilsKt
import app.ui4.LoadingIndicator
import app.ui5.UiHelpers as SectionUiHelpers
import app.util2.CommonUtilsKt
import app.registry.CommonHelpers
import app.util.UiHelpers as IconUiHelpers
import homeregion.ui.HomeRegionKt
import app.podcast.PodcastMapper
import app.state.StateUiHelpers
import app.screen.ScreenRenderer
import app.content.PlaceholderRenderer

/**
 * `bits` is a bound for kind 26 and a base of change flags for every other kind, so the same field
 * means different things by kind.
 */
class ContentRenderer(
    val bits: Int,
    val kind: Int
) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        if (kind == 26) {
            // Index predicate; the view argument is required but not used.
            val index = p1 as Int
            p2 as View
            // Returns `true` for indexes below the bound. For example, with `bits` 3, index 2
            // gives `true` and index 3 gives `false`.
            return index < bits
        }
        // Restarts the selected composable with the updated change flags.
        val composer = p1 as Composer
        // The second argument is cast only for its type. A non-`Int` here throws
        // `ClassCastException` before anything is drawn.
        p2 as Int
        // Setting the lowest bit turns `bits` 6 into 7 and leaves `bits` 7 as it is, before the
        // flags are handed on.
        val flags = updateChangedFlags(bits or 1)

        when (kind) {
            0 -> {
                ComposeUtils.spacer(flags, composer)
                return Unit
            }
            1 -> {
                PlaceholderRenderer.renderMain(flags, composer); return Unit
            }
            2 -> {
                UiHelpers.LoadingIndicator(flags, composer); return Unit
            }
            3 -> {
                UiHelpers.EmptyStateView(flags, composer); return Unit
            }
            4 -> {
                AppUtils.loadingIndicator(flags, composer); return Unit
            }
            5 -> {
                ComposeUtils.loadingIndicator(flags, composer); return Unit
            }
            6 -> {
                OnboardingUtils.HeaderText(flags, composer); return Unit
            }
            7 -> {
                OnboardingUtils.LoaderWithColor(flags, composer); return Unit
            }
            8 -> {
                EpaperUtils.CenteredLoadingIndicator(flags, composer); return Unit
            }
            9 -> {
                EpaperUtils.EmptyStateText(flags, composer); return Unit
            }
            10 -> {
                PodcastMapper.ListContent(flags, composer); return Unit
            }
            11 -> {
                PodcastMapper.EmptyContent(flags, composer); return Unit
            }
            12 -> {
                PodcastMapper.LoadingContent(flags, composer); return Unit
            }
            13 -> {
                OnboardingUtils.ErrorState(flags, composer); return Unit
            }
            14 -> {
                OnboardingUtils.CenteredLoader(flags, composer); return Unit
            }
            15 -> {
                WidgetUtilsKt.LoadingPlaceholder(flags, composer); return Unit
            }
            16 -> {
                WidgetUtilsKt.EmptyStateContent(flags, composer); return Unit
            }
            17 -> {
                LoadingIndicator(flags, composer); return Unit
            }
            18 -> {
                SectionUiHelpers.renderSection(flags, composer); return Unit
            }
            19 -> {
                EpaperUtils.EditionDetailsSection(flags, composer); return Unit
            }
            20 -> {
                CommonHelpers.showSubscriptionInfo(flags, composer); return Unit
            }
            21 -> {
                CommonHelpers.showErrorContent(flags, composer); return Unit
            }
            22 -> {
                CommonUtilsKt.LoadingIndicator(flags, composer); return Unit
            }
            23 -> {
                StateUiHelpers.EmptyState(flags, composer); return Unit
            }
            24 -> {
                ScreenRenderer.Content(flags, composer); return Unit
            }
            25 -> {
                EpaperUtils.SkeletonLoadingScreen(flags, composer); return Unit
            }
            27 -> {
                PlaceholderRenderer.renderAlternate(flags, composer); return Unit
            }
            28 -> {
                IconUiHelpers.renderEmptyIcon(flags, composer); return Unit
            }
            else -> {
                // Reached for every kind not listed above, including negatives and anything from
                // 29 up.
                HomeRegionKt.LoadingContent(flags, composer); return Unit
            }
        }
    }
}
