/*
 * Hosts the settings screen in a fragment: onCreateView returns a view built by createComposeView
 * that renders SettingsScreen without arguments.
 */
package de.dorvonor.oneplatform.features.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import compose.createComposeView

class SettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = createComposeView {
        SettingsScreen()
    }
}
