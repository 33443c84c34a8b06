/*
 * Shows a single-button test screen whose click starts the in-app review flow through a review
 * manager fetched from Koin.
 */
package de.dorvonor.oneplatform.features.developersettings.reviewtest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import de.dorvonor.oneplatform.features.developersettings.R
import de.dorvonor.oneplatform.features.developersettings.databinding.FragmentInAppReviewBinding
import org.koin.android.ext.android.get
import viewbinding.wrapWithLifecycle
import kotlin.LazyThreadSafetyMode

class InAppReviewTestFragment : Fragment(R.layout.fragment_in_app_review) {
    private val binding by wrapWithLifecycle(this, FragmentInAppReviewBinding::bind)
    /**
     * The Koin lookup happens on the first click, not when the fragment is created, and is
     * synchronized in case of concurrent first access.
     */
    private val reviewManager: ReviewManagerDependency by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click asks Play for the review flow (what ClickDispatcher(0) did with this fragment).
        binding.button.setOnClickListener { reviewManager.launch(requireActivity()) }
    }
}
