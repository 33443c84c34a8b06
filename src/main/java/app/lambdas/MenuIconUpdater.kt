/*
 * Suspending lambda that, for each SuccessState it receives, sets the icon of the provider's
 * feature menu item from the state's bookmark flag.
 */
package app.lambdas

import de.dorvonor.oneplatform.R

import menu.SubscriptionMenuProvider

class MenuIconUpdater(private val provider: SubscriptionMenuProvider) : suspend (SuccessState) -> Unit {
    override suspend fun invoke(state: SuccessState) {
        // A bookmarked article gets the filled icon; any other state gets the error icon.
        val iconResId = if (state.isArticleBookmarked) {
            R.drawable.ic_ai_summary_filled_24dp
        } else {
            R.drawable.ic_ai_summary_error_24dp
        }
        
        // When getFeatureItem returns null, no icon is set.
        provider.getFeatureItem()?.setIcon(
            provider.getContext().getDrawable(iconResId)
        )
    }
}
