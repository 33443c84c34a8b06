/*
 * Shows a start-screen onboarding tooltip aimed at the activity's bottom navigation. A custom
 * layout supplies the message, which goes into a GuidedTooltipView inside a TourOverlay with a
 * dimmed background. Two AfterFinish callbacks are wired for OK and close. The shown tour is
 * stored on the fragment's page refresher, and the badge is updated.
 */
package app.main.flow

import de.dorvonor.oneplatform.R

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import timber.log.Timber
import app.refresh.PageRefresher as DefaultPageRefresher
import ui.tour.GuidedTooltipView
import ui.tour.InsetFillDrawable
import ui.tour.TourOverlay

class OnboardingTooltipJob(private val fragment: StartWebFragment) {
    suspend operator fun invoke(show: Boolean) {
        Timber.d("Show Start Onboarding Tooltip")
        val requireActivity = this.fragment.requireActivity()
        val bottomNavigation =
            requireActivity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The tooltip is built only when there is no bottom navigation or it is visible. A hidden
        // or gone bar skips everything, the badge update included.
        if (bottomNavigation == null || bottomNavigation.visibility == View.VISIBLE) {
            val customTooltipLayout =
                this.fragment.getLayoutInflater().inflate(R.layout.custom_tooltip_layout, null, false)
            val tooltipMessage =
                ViewBindings.findChildViewById<TextView>(customTooltipLayout, R.id.tooltipMessage)
                    ?: throw NullPointerException("Missing required view with ID: ${customTooltipLayout.resources.getResourceName(R.id.tooltipMessage)}")
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            val tooltipRoot = customTooltipLayout as LinearLayout
            // The message takes two format arguments: the lowercased tools label and the settings
            // label.
            tooltipMessage.setText(
                this.fragment.getString(
                    R.string.start_onboarding_content,
                    *arrayOf<Any>(
                        this.fragment.getString(R.string.tools).lowercase(),
                        this.fragment.getString(R.string.settings)
                    )
                )
            )
            val pageRefresher = this.fragment.pageRefresher as DefaultPageRefresher
            // Black at alpha 64 of 255, about 25 percent opacity, for the overlay background.
            val argb = Color.argb(64, 0, 0, 0)
            val color = this.fragment.getResources().getColor(R.color.colorPrimary, null)
            // The bar's height goes in as the bottom value, or 0 when there is no bar.
            val rect = Rect(0, 0, 0, bottomNavigation?.height ?: 0)
            // The two callbacks differ only by index: 1 runs on OK and 0 on close.
            val afterFinish = AfterFinish(this.fragment, 0)
            val afterFinish2 = AfterFinish(this.fragment, 1)
            val tour = TourOverlay(requireActivity)
            // Without a bottom navigation no target view is set on the tooltip.
            val tooltip = GuidedTooltipView(tour.context, color).apply {
                this.setMessageTitle(null)
                this.setMessageBodyText(null)
                this.setMessageBodyViewContent(tooltipRoot)
                this.setOkButtonVisibility(false)
                bottomNavigation?.let { this.setTargetView(it) }
            }
            tour.tooltips.add(tooltip)
            tour.setBackground(InsetFillDrawable(argb, rect))
            tour.onOkClicked = afterFinish2
            tour.onClose = afterFinish
            tour.show()
            pageRefresher.currentTour = tour
            this.fragment.updateBadge(true)
        }
    }
}
