/*
 * Hosts the font size setting in a fragment: onCreateView returns a view from createComposeView
 * rendering FontSizeSettingScreen, which receives no callbacks or arguments.
 */
package de.dorvonor.oneplatform.features.settings.ui.fontSize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import compose.createComposeView

class FontSizeSettingFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = createComposeView {
        FontSizeSettingScreen()
    }
}
