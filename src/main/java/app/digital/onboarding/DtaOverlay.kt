package app.digital.onboarding

import android.widget.FrameLayout
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment

/** The container over the DTA screen's web page that holds its paywall and tooltips. */
val DtaFragment.overlayingContainer: FrameLayout
    get() = requireView().findViewById<FrameLayout>(R.id.compose_view)!!
