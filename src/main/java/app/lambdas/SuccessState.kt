/*
 * Immutable view state for a loaded page: toolbar button flags, title, share, bookmark and summary
 * data; every field has a default, so partial states are built with named arguments.
 */
package app.lambdas

import android.view.View
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo

/**
 * Being a data class, copy() derives new states and equals drives change detection; fullscreenView
 * holds a live View reference.
 */
data class SuccessState(
    val aboButton: SubscriptionStatus = SubscriptionStatus.NONE,
    val showShareButton: Boolean = false,
    val showGeoFollowButton: Boolean = false,
    val title: String? = null,
    val fullscreenView: View? = null,
    val aiSummary: AiSummaryInfo? = null,
    val isAiOnboardingFinished: Boolean = false,
    val shareUrl: String? = null,
    val showBookmarkButton: Boolean = false,
    val isArticleBookmarked: Boolean = false,
    val tooltipShown: Boolean = false,
    val data: String? = null,
    val authUrl: Boolean = false,
) : ViewState() {
    /**
     * Overridden to print the name Success rather than SuccessState, still listing every field.
     */
    override fun toString(): String =
        "Success(aboButton=$aboButton, showShareButton=$showShareButton, showGeoFollowButton=$showGeoFollowButton, title=$title" +
            ", fullscreenView=$fullscreenView, aiSummary=$aiSummary, isAiOnboardingFinished=$isAiOnboardingFinished, shareUrl=$shareUrl" +
            ", showBookmarkButton=$showBookmarkButton, isArticleBookmarked=$isArticleBookmarked" +
            ", tooltipShown=$tooltipShown, data=$data, authUrl=$authUrl)"
}
