package de.dorvonor.oneplatform.features.main.fragment

import androidx.lifecycle.ViewModel
import app.di4.ConsentProvider
import app.di4.SettingsKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Backs the start web page: the badge on the bottom bar's digital item shows until the start
 * page's onboarding, its guided tour (OnboardingTooltipJob), has been seen (startFragmentStarted).
 */
class StartWebViewModel(settings: ConsentProvider) : ViewModel() {
    val isBadgeVisible: Flow<Boolean> =
        settings.observe(SettingsKey.startFragmentStarted)
            .map { done -> done != true }
            .distinctUntilChanged()
}
