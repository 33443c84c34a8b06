/*
 * Shows the open source license screen as Compose content in a fragment. Two license repositories
 * come from Koin through inject delegates, which resolve them only on first access.
 */
package de.dorvonor.oneplatform.features.settings.ui.oss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import compose.createComposeView
import org.koin.android.ext.android.inject

class OssFragment : Fragment() {

    private val licenseGroupRepository: LicenseGroupRepository by inject()
    private val licenseRepository: LicenseRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = createComposeView {
        OssScreenContent()
    }
}
