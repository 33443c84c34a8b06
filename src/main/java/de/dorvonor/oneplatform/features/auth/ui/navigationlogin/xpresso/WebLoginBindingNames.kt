package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso

import com.google.android.material.progressindicator.LinearProgressIndicator
import de.dorvonor.oneplatform.features.webview.databinding.FragmentToolbarWebviewBinding

/** The page's progress bar, which the login pages turn indeterminate while they load. */
internal val FragmentToolbarWebviewBinding.stateProgressBar: LinearProgressIndicator
    get() = progressBar
