/*
 * The start web screen, which allows nested scrolling. When the feature store's isEnabled flag is
 * set, it mirrors the view model's isBadgeVisible flow onto a badge on the digital item of the
 * activity's bottom bar. Destroying the view hides that badge and disables page refresh.
 * WebStartCoroutine is launched in the view lifecycle scope on every view creation.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.buildinfo.BuildInfo as FeatureFlagsStore
import app.di4.ConsentProvider as AppSettings
import de.dorvonor.oneplatform.features.main.R
import kotlinx.coroutines.launch
import navigation.BottomItem
import app.main.flow.StartViewModel
import app.main.flow.WebStartCoroutine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartWebFragment : TopLevelWebFragment() {
    private val viewModelLazy = viewModel<StartWebViewModel>()

    private val settingsLazy = inject<AppSettings>()

    private val featureLazy = inject<FeatureFlagsStore>()

    val bottomBarLazy = viewModel<StartViewModel>()

    // Shows or hides the badge on the digital item of the bottom bar
    fun updateBadge(isVisible: Boolean) {
        val context = requireContext()
        // If the item list contains no DIGITAL entry, the badge is left untouched.
        val item = BottomItem.items(context).firstOrNull { it == BottomItem.DIGITAL }
        if (item != null) {
            // The bar belongs to the activity, not to this fragment. If the layout has no
            // bottomNavigation, nothing happens.
            val bottomView = requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigation)
            if (bottomView != null) {
                // getOrCreateBadge reuses an existing badge for this item, so repeated calls
                // restyle one badge rather than adding more.
                val badge = bottomView.getOrCreateBadge(item.menuItemId)
                badge.isVisible = isVisible
                // Style, text and colours are applied on every call, including calls that hide the
                // badge.
                badge.setTextAppearance(R.style.Theme_Marketing_AppTitle)
                badge.text = getString(R.string.cd_home_badge)
                badge.badgeTextColor = requireContext().getColor(R.color.md_theme_onError)
                badge.backgroundColor = requireContext().getColor(R.color.md_theme_error)
            }
        }
    }

    override val nestedScrollEnabled: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        pageRefresher.isRefreshEnabled = false
        // The bar outlives this view, so the badge is hidden here to keep it from lingering after
        // the screen is gone.
        updateBadge(isVisible = false) // Clean up on destroy
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val featureStore = featureLazy.value
        if (featureStore.isEnabled) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection lasts until the view lifecycle ends, and each emitted value shows or
                // hides the badge.
                viewModelLazy.value.isBadgeVisible.collect { updateBadge(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { WebStartCoroutine(this@StartWebFragment) }
    }
}
