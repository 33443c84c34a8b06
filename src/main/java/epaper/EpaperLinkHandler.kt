/*
 * Handles links from the E-Paper WebView in one of three ways, fixed by mode. Mode 0 hands a URI
 * to another app through an intent, or to linkOpener for link types with ordinal 4 or 5. Mode 1
 * navigates in the app to login, registration or a content screen. Any other mode works out a
 * pay-area state from the shared view model and navigates to a purchase screen. Modes 0 and 1
 * return Unit and the others a Boolean, so callers must cast the Any result according to mode.
 */
package epaper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import auth.AuthSegment
import auth.fromUri
import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperWebFragment
import links.ProductType
import links.linkOpener
import timber.log.Timber
import app.piano.SubscriptionType

/**
 * Link handlers of the E-Paper WebView, selected by [mode]:
 * 0 opens external links, 1 opens auth and content links in the app,
 * any other value navigates to the purchase screen of the pay area and returns whether it did.
 */
class EpaperLinkHandler(
    private val fragment: EpaperWebFragment,
    private val mode: Int,
) : (Uri, Boolean) -> Any {
    override fun invoke(uri: Uri, isRedirect: Boolean): Any {
        when (mode) {
            0 -> {
                // The router maps the URI scheme to a link type, which supplies the intent action
                // and an optional fallback URL.
                val linkType = fragment.deepLinkRouter.linkTypeOf(uri.scheme)
                val ordinal = linkType.ordinal
                if (ordinal != 4 && ordinal != 5) {
                    val intent = Intent(linkType.action, uri)
                    try {
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val fallbackUrl = linkType.fallbackUrl
                        if (fallbackUrl != null) {
                            val fallbackUri = fragment.deepLinks.fallbackUri(fallbackUrl)
                            fragment.findNavController().navigate(fallbackUri)
                        }
                        Timber.e(e, "Could not start activity for intent $intent")
                    }
                } else {
                    // these link types are opened by the app itself
                    val activity = fragment.activity
                    // Without an attached activity the link is dropped silently.
                    if (activity != null) {
                        linkOpener(fragment.dtaConfig).open(activity, uri)
                    }
                }
                return Unit
            }

            1 -> {
                when {
                    // Any URI that is not an auth URI is shown as in-app content.
                    !fragment.permittedHosts.isAuthUri(uri) -> {
                        // Set before navigating so that, on return, loadEpaperPage only clears
                        // this flag instead of reloading the page.
                        fragment.sharedContentViewModel.isShowingContent.value = true
                        fragment.deepLinks.buildContentUri(uri.toString(), null).also {
                            fragment.findNavController().navigate(it)
                        }
                    }

                    // auth link handler
                    else -> {
                        Timber.i("EpaperWebScreen onLoadInternal: ShowLogin. authSegment: ${AuthSegment.fromUri(uri)}")
                        if (AuthSegment.fromUri(uri) == AuthSegment.REGISTER) {
                            Uri.Builder().scheme("app")
                                .authority("register")
                                .apply { appendQueryParameter("isRegistration", true.toString()) }
                                .build()
                        } else {
                            fragment.deepLinks.buildAppUri("login")
                        }.also { fragment.findNavController().navigate(it) }
                    }
                }
                return Unit
            }

            else -> {
                val viewModel = fragment.sharedContentViewModel
                val subscriptions = viewModel.subscriptionRepository.subscriptions.value
                // The order of checks settles overlaps. hasPermission wins outright, and null
                // subscriptions means logged out. DIGITAL beats PLUS, so [PLUS, DIGITAL] gives
                // HAS_PERMISSION, [PLUS] gives SHOW_UPGRADE, and an empty list gives SHOW_BUY.
                val payAreaState = when {
                    viewModel.hasPermission -> PayAreaState.HAS_PERMISSION
                    subscriptions == null -> PayAreaState.LOGGED_OUT
                    subscriptions.any { it.type == SubscriptionType.DIGITAL } -> PayAreaState.HAS_PERMISSION
                    subscriptions.any { it.type == SubscriptionType.PLUS } -> PayAreaState.SHOW_UPGRADE
                    else -> PayAreaState.SHOW_BUY
                }
                if (payAreaState == PayAreaState.HAS_PERMISSION) {
                    Timber.i("User has Permission: Loading Skeleton is displayed")
                    viewModel.showLoadingSkeleton.value = true
                }
                Timber.w("E-Paper Web PayAreaState: $payAreaState")
                // branches follow the declaration order of PayAreaState
                val purchaseUri = when (payAreaState.ordinal) {
                    0 -> fragment.deepLinks.buildPurchaseUri(
                        product = ProductType.DIGITAL,
                        fromEpaper = true,
                        isUpgrade = false
                    )
                    1 -> fragment.deepLinks.buildPurchaseUri(
                        product = ProductType.DIGITAL,
                        fromEpaper = true,
                        isUpgrade = true
                    )
                    2 -> fragment.deepLinks.buildAppUri("purchaseNoSubscription")
                    // This ordinal yields no URI, so there is no navigation and the handler
                    // returns false.
                    3 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                var handled = false
                if (purchaseUri != null) {
                    // launchSingleTop stops a second copy of the purchase destination from
                    // stacking when it is already on top.
                    fragment.findNavController().navigate(purchaseUri, navOptions { launchSingleTop = true })
                    handled = true
                }
                return handled
            }
        }
    }
}
