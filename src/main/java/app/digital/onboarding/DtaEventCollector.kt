/*
 * One flow collector serves three flows of a DtaFragment, chosen by kind. Kind 0 treats values as
 * DtaEffect and runs one-shot UI actions such as loading URLs, navigating, toasts, tooltips and
 * snackbars. Kind 1 treats values as DtaState and updates the back button and the paywall
 * visibility. Any other kind treats values as ModalType and opens a dialog. The kind must match
 * the flow, or the cast at the top of its branch throws ClassCastException. The fragment's
 * extension functions create one collector per flow: collectEffects with 0, collectState with 1
 * and throttleModalEvents with 2.
 */
package app.digital.onboarding

import android.graphics.RectF
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import app.core3.DeepLinks
import app.core3.DtaLinkType
import app.lambdas.onAction
import app.calendar.CalendarFragment
import app.sections.SectionsFragment
import app.lambdas.LoadUrl
import app.lambdas.LoadUrlFragment
import app.epaper.ui.EpaperUtils
import timber.log.Timber
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import de.dorvonor.oneplatform.features.webview.model.ModalType
import kotlinx.coroutines.flow.FlowCollector
import ui.tour.GuidedTooltipView

class DtaEventCollector(
    @JvmField val fragment: DtaFragment,
    @JvmField val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val effect = value as DtaEffect
                val fragment = fragment
                Timber.d("DtaFragment collect effect $effect")
                when (effect) {
                    is ShowDtaSite -> fragment.webViewHolder
                        .onAction(LoadUrl(Uri.parse(effect.url)))
                    is ShowDtaFragment -> fragment.webViewHolder
                        .onAction(LoadUrlFragment(effect.fragment))
                    is SubscriptionResult -> {
                        Timber.d("handle subscription result after login. User has PlusAbo: ${effect.hasPlusAbo}, digitalAbo: ${effect.hasDigitalAbo}")
                        // Without a digital subscription, a plus subscriber gets the purchase flow
                        // opened on the digital page as digital-only, and anyone else gets the
                        // app's purchaseNoSubscription route. With a digital subscription the uri
                        // is null and nothing navigates.
                        val uri = if (!effect.hasDigitalAbo) {
                            if (effect.hasPlusAbo) DeepLinks.buildPurchaseUri(
                                initialPage = DtaLinkType.DIGITAL,
                                isDigitalOnly = true
                            ) else DeepLinks.buildAppUri("purchaseNoSubscription")
                        } else null
                        if (uri != null) {
                            EpaperUtils.findNavController(fragment)
                                .navigate(uri)
                        }
                    }
                    VCodeSuccess -> {
                        Toast.makeText(fragment.requireContext(), R.string.dta_vcode_success_toast, Toast.LENGTH_LONG)
                            .show()
                        // After the toast, the screen is left as if back had been pressed.
                        DtaFragment.onBackButtonClicked(fragment)
                    }
                    ShowEditionTooltip -> {
                        val context = fragment.requireContext()
                        val metrics = context.resources.displayMetrics
                        // The target sits above the web view's horizontal centre, reaching 100dp
                        // to its left and 40dp down from the top. For example, a 1080px width at
                        // density 2.625 gives anchorX 540, minX 262.5 and safeY 105, so the rect
                        // is RectF(277.5, 0, 540, 105).
                        val anchorX = fragment.webView.width / 2f
                        val safeY = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            40f,
                            metrics
                        )
                        val minX = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            100f,
                            metrics
                        )

                        val target = RectF(
                            anchorX - minX,
                            0f,
                            anchorX,
                            safeY
                        )
                        val tooltip = GuidedTooltipView(context).apply {
                            setMessageTitle(context.getString(R.string.dta_selectable_edition_dialog_title))
                            setMessageBodyText(context.getString(R.string.dta_selectable_edition_dialog_text))
                            setTargetRect(target)
                        }

                        val width = ViewGroup.LayoutParams.WRAP_CONTENT
                        fragment.overlayingContainer.addView(tooltip, LinearLayout.LayoutParams(width, width))

                        // A tap anywhere on the container removes this tooltip and hides the
                        // container.
                        fragment.overlayingContainer.setOnClickListener {
                            fragment.overlayingContainer.removeView(tooltip)
                            fragment.overlayingContainer.visibility = View.GONE
                        }

                        // The tooltip starts fully transparent and fades in using the animator's
                        // default duration.
                        tooltip.alpha = 0f
                        tooltip.animate().alpha(1f)
                    }
                    ShowNotAvailableDisclaimer -> {
                        fragment.showSnackbar(
                            fragment.getString(R.string.dta_flip_clicked_not_available_disclaimer),
                            fragment.getString(R.string.dta_available_date_disclaimer),
                            action = {},
                        )
                    }
                }
            }
            1 -> {
                val state = value as DtaState
                val fragment = fragment
                Timber.d("DtaFragment collect state $state")
                // A null backButtonState leaves the back button as it was.
                state.backButtonState?.also {
                    fragment.updateBackButton(it)
                }

                // If composeView is null, the paywall update is skipped.
                fragment.composeView?.apply {
                    val shouldHide = state.hasDigitalAbo || state.disablePaywall
                    Timber.d("DTA Paywall is disabled: $shouldHide. Reason: hasDigitalAbo: ${state.hasDigitalAbo} || disablePaywall ${state.disablePaywall}")
                    // If the user has a digital subscription or disablePaywall is set, hide the paywall
                    this.visibility = if (shouldHide) View.GONE else View.VISIBLE
                }
            }
            else -> {
                val type = value as ModalType
                try {
                    // Ordinal 3 falls through to the else branch and is logged as unknown. Ordinal
                    // 4 opens no dialog but switches the digital toggle off.
                    val dialog = when (type.ordinal) {
                        0 -> SectionsFragment()
                        1 -> CalendarFragment()
                        2 -> DtaBottomSheet()
                        4 -> {
                            fragment.handleDigitalToggle(false)
                            null
                        }
                        else -> {
                            Timber.w("Open Modal with unknown type: $type")
                            null
                        }
                    }
                    // The type's name is used as the fragment tag. A null dialog shows nothing.
                    dialog?.show(fragment.childFragmentManager, type.name)
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException from creating or showing the dialog is logged
                    // and the event is dropped. Other exceptions propagate to the collecting
                    // coroutine.
                    Timber.e(e, "Error opening modal")
                }
            }
        }
    }
}
