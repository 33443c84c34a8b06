package de.dorvonor.oneplatform.features.developersettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.dorvonor.oneplatform.features.developersettings.databinding.FragmentDevloperSettingsBinding
import app.developersettings.DeveloperSettingsClickListener
import app.developersettings.DeveloperSettingsObserverJob
import developersettings.ResetClickListener
import app.developersettings.SyncFeedSwitchCoroutine
import app.developersettings.SyncFlagSwitchCoroutine
import app.developersettings.SyncSwitchStateCoroutine
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import preferences.DeveloperSettingsPreferences
import settings.DeveloperSettingsViewModel
import state.DeveloperSettingsStateHolder
import viewbinding.wrapWithLifecycle

/**
 * Every control except reset shares DeveloperSettingsClickListener. The int key, from 0 to 16, is
 * the only argument that differs between them, so each key must stay unique.
 */
class DeveloperSettingsFragment : Fragment(R.layout.fragment_devloper_settings) {
    private val binding by wrapWithLifecycle(this, FragmentDevloperSettingsBinding::bind)

    private val stateHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeveloperSettingsStateHolder() }
    /**
     * Reading settingsState.value forces stateHolder to be created first. Both are Lazy objects,
     * so callers go through .value.
     */
    private val settingsState = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { stateHolder.value }
    /**
     * The view model is built directly rather than resolved from a provider, so each fragment
     * instance gets its own.
     */
    private val viewModel = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeveloperSettingsViewModel() }
    private val preferences = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeveloperSettingsPreferences() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.accountButton.setOnClickListener(DeveloperSettingsClickListener(this, 0))
        binding.consentButton.setOnClickListener(DeveloperSettingsClickListener(this, 16))
        binding.featureFlagsButton.setOnClickListener(DeveloperSettingsClickListener(this, 1))
        binding.storageButton.setOnClickListener(DeveloperSettingsClickListener(this, 2))
        binding.billingButton.setOnClickListener(DeveloperSettingsClickListener(this, 3))
        binding.inAppReviewButton.setOnClickListener(DeveloperSettingsClickListener(this, 4))
        // Reset is the only control with its own listener type and no key.
        binding.resetButton.setOnClickListener(ResetClickListener())
        binding.clientButton.setOnClickListener(DeveloperSettingsClickListener(this, 5))
        // lifecycleScope belongs to the fragment, not its view, so these jobs are cancelled only
        // when the fragment is destroyed.
        lifecycleScope.launch(block = DeveloperSettingsObserverJob(this, null))
        val segregatedIOsProviderLocal = binding.subscribedSwitch
        // Each switch is seeded from the view model's current state before its listener is
        // attached. Assigning isChecked in code does not fire a click listener.
        segregatedIOsProviderLocal.isChecked = viewModel.value.isSubscribed.state.value
        segregatedIOsProviderLocal.setOnClickListener(DeveloperSettingsClickListener(this, 6))
        val trackersProviderLocal = binding.bookmarkSwitch
        trackersProviderLocal.isChecked = viewModel.value.bookmarkValue.state.value
        trackersProviderLocal.setOnClickListener(DeveloperSettingsClickListener(this, 7))
        val enableAmazonProviderLocal = binding.pushNotificationsSwitch
        enableAmazonProviderLocal.isChecked = viewModel.value.pushNotificationsValue.state.value
        enableAmazonProviderLocal.setOnClickListener(DeveloperSettingsClickListener(this, 8))
        val push = binding.deliveryScoreSwitch
        push.isChecked = viewModel.value.deliveryScoreSubject.state.value
        push.setOnClickListener(DeveloperSettingsClickListener(this, 9))
        val enableEmbed = binding.segregatedIosSwitch
        enableEmbed.isChecked = viewModel.value.segregatedIOsFlag.state.value
        enableEmbed.setOnClickListener(DeveloperSettingsClickListener(this, 10))
        // Each sync coroutine is launched before the listener of the button that follows it is
        // set.
        lifecycleScope.launch(block = SyncSwitchStateCoroutine(this, null))
        binding.switchStateButton.setOnClickListener(DeveloperSettingsClickListener(this, 11))
        lifecycleScope.launch(block = SyncFlagSwitchCoroutine(this, null))
        binding.flagButton.setOnClickListener(DeveloperSettingsClickListener(this, 12))
        lifecycleScope.launch(block = SyncFeedSwitchCoroutine(this, null))
        binding.feedButton.setOnClickListener(DeveloperSettingsClickListener(this, 13))
        val enableMnemonic = binding.libTrackedSwitch
        enableMnemonic.isChecked = viewModel.value.hasLibTrackedValue.state.value
        enableMnemonic.setOnClickListener(DeveloperSettingsClickListener(this, 14))
        val pushAmplitudeNotification = binding.mnemonicSwitch
        pushAmplitudeNotification.isChecked = viewModel.value.mnemonicValue.state.value
        pushAmplitudeNotification.setOnClickListener(DeveloperSettingsClickListener(this, 15))
    }
}
