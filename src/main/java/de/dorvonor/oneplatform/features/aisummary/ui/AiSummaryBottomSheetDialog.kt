package de.dorvonor.oneplatform.features.aisummary.ui

import aisummary.AiSummaryBottomSheetDialogArgs
import aisummary.AiSummaryContent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AiSummaryBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Navigation arguments, read lazily; the fragment's arguments must be set before first access.
     */
    val viewModel: AiSummaryBottomSheetDialogArgs by navArgs()

    /**
     * Unsynchronized lazy, so it must only be touched from the main thread.
     */
    private val stateHolder by lazy(LazyThreadSafetyMode.NONE) { viewModel.createStateHolder(this) }
    private val colorScheme by lazy { TtsColorScheme(this) }
    private val typography by lazy { TtsTypography(this) }
    private val shapes by lazy { TtsShapes(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AiSummaryContent(this)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after super so the bottom sheet is configured only once the view exists.
        super.onViewCreated(view, savedInstanceState)
        configureBottomSheet()
    }
}
