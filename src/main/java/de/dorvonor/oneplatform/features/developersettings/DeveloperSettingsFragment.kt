/*
 * Wires up the developer settings screen: every button and switch gets a
 * DeveloperSettingsClickListener whose integer code picks the action, except reset, which has its
 * own listener. Switches start from the current feature flag values, and coroutines on the view's
 * lifecycle scope observe state and keep further controls in sync. The listener and those
 * coroutines reach back into the fragment through its internal binding, settings store and billing
 * store accessors, so those members must stay visible to them.
 */
package de.dorvonor.oneplatform.features.developersettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.dorvonor.oneplatform.features.developersettings.databinding.FragmentDevloperSettingsBinding
import app.developersettings.DeveloperSettingsClickListener
import app.developersettings.DeveloperSettingsObserverJob
import developersettings.ResetClickListener
import app.billing.AppStateViewModel
import app.billing.BillingManager
import app.developersettings.syncFeedSwitchCoroutine
import app.developersettings.syncFlagSwitchCoroutine
import app.developersettings.syncSwitchStateCoroutine
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import app.billing.PreferencesViewModel as DeveloperSettingsPreferences
import app.core3.FeatureFlagsStore as DeveloperSettingsViewModel
import app.di4.ConsentProvider as DeveloperSettingsStateHolder
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import viewbinding.wrapWithLifecycle

class DeveloperSettingsFragment : Fragment(R.layout.fragment_devloper_settings) {
    internal val binding by wrapWithLifecycle(this, FragmentDevloperSettingsBinding::bind)

    private val stateHolder = inject<DeveloperSettingsStateHolder>()
    /**
     * inject() already returns a Lazy; wrapping it again defers the Koin lookup until
     * settingsState() is first called and makes that first read synchronized.
     */
    private val settingsState = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { stateHolder.value }
    /**
     * The feature flag store and the Play Billing store (under the type PreferencesViewModel,
     * cast to BillingManager where a purchase starts) come from Koin, as do the settings.
     */
    internal val viewModel by inject<DeveloperSettingsViewModel>()
    internal val preferences by inject<DeveloperSettingsPreferences>()

    /** The binding under the name the click listener and the sync coroutines read it by. */
    internal val binding5: FragmentDevloperSettingsBinding get() = binding

    /** The settings store the toggles write to. */
    internal fun settingsState(): DeveloperSettingsStateHolder = settingsState.value

    /** The Play Billing store, whose purchases the screen follows. */
    internal fun appState(): BillingManager = get<AppStateViewModel>() as BillingManager

    /** The same store, under the name EventHandler's kind 14 consumes the e-paper purchase with. */
    internal val purchaseController: BillingManager get() = appState()

    /**
     * Just forwards to settingsState(), so it returns the same lazily created instance.
     */
    companion object {
        /** The settings store of [fragment], read by the switch sync coroutines. */
        internal fun settingsStateOf(fragment: DeveloperSettingsFragment): DeveloperSettingsStateHolder = fragment.settingsState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Codes 0 through 16 each appear once in this method, so every control here is tied to a
        // distinct code.
        binding.accountButton.setOnClickListener(DeveloperSettingsClickListener(this, 0))
        binding.consentButton.setOnClickListener(DeveloperSettingsClickListener(this, 16))
        binding.featureFlagsButton.setOnClickListener(DeveloperSettingsClickListener(this, 1))
        binding.storageButton.setOnClickListener(DeveloperSettingsClickListener(this, 2))
        binding.billingButton.setOnClickListener(DeveloperSettingsClickListener(this, 3))
        binding.inAppReviewButton.setOnClickListener(DeveloperSettingsClickListener(this, 4))
        // The reset listener gets no fragment reference, unlike every other control on this
        // screen.
        binding.resetButton.setOnClickListener(ResetClickListener())
        binding.clientButton.setOnClickListener(DeveloperSettingsClickListener(this, 5))
        // These jobs belong to the view's lifecycleScope, so they are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { DeveloperSettingsObserverJob(this@DeveloperSettingsFragment).observe() }
        val segregatedIOsProviderLocal = binding.subscribedSwitch
        // Comparing with true leaves the switch unchecked when the flag value is null or false;
        // the state is set before the listener is attached, and setting isChecked does not fire a
        // click listener.
        segregatedIOsProviderLocal.isChecked = viewModel.epaperPushEnabled.value == true
        segregatedIOsProviderLocal.setOnClickListener(DeveloperSettingsClickListener(this, 6))
        val trackersProviderLocal = binding.bookmarkSwitch
        trackersProviderLocal.isChecked = viewModel.epaperNativeEnabled.value == true
        trackersProviderLocal.setOnClickListener(DeveloperSettingsClickListener(this, 7))
        val enableAmazonProviderLocal = binding.pushNotificationsSwitch
        enableAmazonProviderLocal.isChecked = viewModel.epaperNativeDebugEnabled.value == true
        enableAmazonProviderLocal.setOnClickListener(DeveloperSettingsClickListener(this, 8))
        val push = binding.deliveryScoreSwitch
        // The binding id and the flag differ in name here: deliveryScoreSwitch shows
        // geoFollowingHeaderEnabled and reports clicks as code 9.
        push.isChecked = viewModel.geoFollowingHeaderEnabled.value == true
        push.setOnClickListener(DeveloperSettingsClickListener(this, 9))
        val enableEmbed = binding.segregatedIosSwitch
        enableEmbed.isChecked = viewModel.dtaHeaderSlideOutEnabled.value == true
        enableEmbed.setOnClickListener(DeveloperSettingsClickListener(this, 10))
        // switchStateButton, flagButton and feedButton get no initial isChecked here; each is
        // paired with a sync coroutine launched just before its listener is attached.
        viewLifecycleOwner.lifecycleScope.launch { syncSwitchStateCoroutine(this@DeveloperSettingsFragment) }
        binding.switchStateButton.setOnClickListener(DeveloperSettingsClickListener(this, 11))
        viewLifecycleOwner.lifecycleScope.launch { syncFlagSwitchCoroutine(this@DeveloperSettingsFragment) }
        binding.flagButton.setOnClickListener(DeveloperSettingsClickListener(this, 12))
        viewLifecycleOwner.lifecycleScope.launch { syncFeedSwitchCoroutine(this@DeveloperSettingsFragment) }
        binding.feedButton.setOnClickListener(DeveloperSettingsClickListener(this, 13))
        val enableMnemonic = binding.libTrackedSwitch
        // libTrackedSwitch reflects bookmarkEnabled and mnemonicSwitch reflects
        // webviewFontSizeScalingEnabled, again with null read as off.
        enableMnemonic.isChecked = viewModel.bookmarkEnabled.value == true
        enableMnemonic.setOnClickListener(DeveloperSettingsClickListener(this, 14))
        val pushAmplitudeNotification = binding.mnemonicSwitch
        pushAmplitudeNotification.isChecked = viewModel.webviewFontSizeScalingEnabled.value == true
        pushAmplitudeNotification.setOnClickListener(DeveloperSettingsClickListener(this, 15))
    }
}
