package app.lambdas

import android.content.Intent
import android.net.Uri
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo

// The one-off effects of the web page that BaseWebFragment.handleEffect carries out (next to
// BackButtonStateReceived, CustomTab, LoginEvent and DigitalPurchaseEvent).

/** Close the drawer or bottom sheet the page was opened in. */
data object DismissSheetEffect : WebViewEffect()

/** Collapse that sheet instead of closing it. */
data object CollapseSheetEffect : WebViewEffect()

/** "Content saved" snackbar with a "next" action. */
data object ShowMessageEffect : WebViewEffect()

/** The "bad rating" dialog of the in-app rating prompt. */
data object ShowDialogEffect : WebViewEffect()

/** The store could not be opened for a rating. */
data object ShowErrorSnackbar : WebViewEffect()

/**
 * Start [intent]; when no app handles it, [webUri] (if any) opens in the app's web view instead.
 */
data class StartActivity(val intent: Intent, val webUri: String?) : WebViewEffect()

/** Open the consent privacy manager whose id is [location]. */
data class ShowCmp(val location: String) : WebViewEffect()

/** An internal link of the page, opened by the fragment's openInternalUri. */
data class InternalUriEffect(val uri: Uri) : WebViewEffect()

/** The page started a purchase of [productId] / [productPlanId] (PLUS source). */
data class Purchase2(val productId: String?, val productPlanId: String?) : WebViewEffect()

/** Show the AI summary of the article in the bottom sheet. */
data class OpenAiSummary(val info: AiSummaryInfo) : WebViewEffect()
