/*
 * Hosts the SubscriptionStatusContent composable in a fragment and builds its view through
 * EpaperUtils.createComposeView.
 */
package de.dorvonor.oneplatform.features.settings.ui.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import subscription.SubscriptionStatusContent
import app.epaper.ui.EpaperUtils

class SettingsStatusFragment : Fragment() {

    /**
     * The fragment itself and the content lambda go to createComposeView; the inflater, container
     * and saved state are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = EpaperUtils.createComposeView(this@SettingsStatusFragment, {
        SubscriptionStatusContent()
    })
}
