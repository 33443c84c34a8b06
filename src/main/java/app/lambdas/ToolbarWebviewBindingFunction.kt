/*
 * Builds a FragmentToolbarWebviewBinding from an inflated root by finding six required child views
 * by ID and passing them to the binding constructor. Each lookup searches descendants recursively
 * via AppUtils and casts to the expected type; a missing view throws NullPointerException naming
 * that ID's resource. The root must itself be a FrameLayout.
 */
package app.lambdas

import de.dorvonor.oneplatform.R

import android.view.View
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView
import de.dorvonor.oneplatform.features.webview.databinding.FragmentToolbarWebviewBinding
import app.onboarding.util.AppUtils

/**
 * Stateless object, so one instance serves as the binding function for any view.
 */
object ToolbarWebviewBindingFunction : (View) -> FragmentToolbarWebviewBinding {
    /**
     * A root that is not a FrameLayout, or a found view of the wrong type, throws
     * ClassCastException; only absent views reach the NullPointerException branch.
     */
    override fun invoke(it: View): FragmentToolbarWebviewBinding {
        // Each also block stores the ID just before its lookup, so the error message names exactly
        // the view that was missing.
        var id: Int
        // Lookups run in constructor order: error view, content container, web view container,
        // progress bar, refresh layout, fullscreen container; the first missing one stops the
        // rest.
        return FragmentToolbarWebviewBinding(
            it as FrameLayout,
            AppUtils.findViewByIdRecursive(
                it,
                R.id.errorOfflineView.also { id = it }
            ) as ErrorOfflineView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        it.getResources().getResourceName(
                            id
                        )
                    }"
                ),
            AppUtils.findViewByIdRecursive(
                it,
                R.id.contentContainer.also { id = it }
            ) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        it.getResources().getResourceName(
                            id
                        )
                    }"
                ),
            AppUtils.findViewByIdRecursive(
                it,
                R.id.webViewContainer.also { id = it }
            ) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        it.getResources().getResourceName(
                            id
                        )
                    }"
                ),
            AppUtils.findViewByIdRecursive(
                it,
                R.id.progressBar.also { id = it }
            ) as LinearProgressIndicator?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        it.getResources().getResourceName(
                            id
                        )
                    }"
                ),
            AppUtils.findViewByIdRecursive(
                it,
                R.id.refreshLayout.also { id = it }
            ) as SwipeRefreshLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        it.getResources().getResourceName(
                            id
                        )
                    }"
                ),
            AppUtils.findViewByIdRecursive(
                it,
                R.id.fullscreenContainer.also { id = it }
            ) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        it.getResources().getResourceName(
                            id
                        )
                    }"
                )
        )
    }
}
