/*
 * Bottom sheet fragment that draws its content with Compose by passing itself to AiSummaryContent,
 * and offers two ways out: to the PLUS subscription page and to the login screen. Its navigation
 * arguments (held in viewModel), the view model and the injected helpers are all resolved lazily
 * on first access.
 */
package de.dorvonor.oneplatform.features.aisummary.ui

import aisummary.AiSummaryBottomSheetDialogArgs
import aisummary.AiSummaryContent
import aisummary.AiSummaryViewModel
import app.browser.CustomTabsManager
import app.core3.DtaLinkType
import app.links.ApplicationUrlBuilder
import compose.createComposeView
import fragmentext.configureBottomSheet
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AiSummaryBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Filled from the fragment's arguments by navArgs the first time it is read.
     */
    val viewModel: AiSummaryBottomSheetDialogArgs by navArgs()

    /**
     * Kept as a Lazy field, so Koin creates the view model only when .value is first read.
     */
    @JvmField val stateHolder: Lazy<AiSummaryViewModel> = viewModel<AiSummaryViewModel>()
    @JvmField val colorScheme: Lazy<CustomTabsManager> = inject<CustomTabsManager>()
    private val typography: ApplicationUrlBuilder by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            // AiSummaryContent receives this fragment itself.
            AiSummaryContent(this)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom sheet setup runs only once the view exists.
        configureBottomSheet()
    }

    /** The purchase sheet, on the page of the PLUS subscription that the summary needs. */
    fun showBillingBottomSheet() {
        // Navigates with the link that typography builds for the subscription page.
        findNavController().navigate(typography.openSubscriptionPage(null, null, DtaLinkType.PLUS))
    }

    /** The login (app://login). */
    fun showLoginScreen() {
        findNavController().navigate(typography.buildAppUri("login"))
    }
}
