/*
 * Holds the developer settings screen's views: twenty come in through the constructor from
 * bindSettings, and the rest are found by id on first read under the ScrollView reached by walking
 * up from monthButton. getRoot and every lazily found control depend on that walk, so monthButton
 * must lie inside the layout's ScrollView. A missing id throws only when its property is first
 * read, not at bind time.
 */
package de.dorvonor.oneplatform.features.developersettings.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.developersettings.bindSettings
import de.dorvonor.oneplatform.R

/**
 * Views of the developer settings screen (layout fragment_devloper_settings, a ScrollView root).
 * bindSettings looks up the twenty product and flag controls and passes them in this order; the
 * action buttons and switches of the lower part of the screen are looked up from the same root
 * when first read.
 */
class FragmentDevloperSettingsBinding(
    val monthButton: Button,
    val month6Button: Button,
    val year1Button: Button,
    val year6Button: Button,
    val purButton: Button,
    val navViewSwitch: SwitchCompat,
    val notifcationSwitch: SwitchCompat,
    val omsButton: Button,
    val paywallButton: Button,
    val switchAdFreeAppEdition: SwitchCompat,
    val switchAdFreeEpaperEdition: SwitchCompat,
    val switchEpaperPush: SwitchCompat,
    val switchNewEpaper: SwitchCompat,
    val switchNewEpaperDebug: SwitchCompat,
    val switchNewGeoFollowing: SwitchCompat,
    val switchNewSlideheader: Button,
    val testurl: EditText,
    val testurlPrefix: TextView,
    val v5NewWebFooter: SwitchCompat,
    val v5Settings: SwitchCompat,
) : androidx.viewbinding.ViewBinding {
    /** The ScrollView that holds every control, found above the first button. */
    private val scrollRoot: ScrollView by lazy {
        // Walks from monthButton up through each parent that is a View and takes the last
        // ScrollView met, which is the outermost one. Example: monthButton, then a LinearLayout,
        // then a ScrollView, then a FrameLayout gives that ScrollView. With no ScrollView
        // ancestor, last throws NoSuchElementException.
        generateSequence<View>(monthButton) { it.parent as? View }.last { it is ScrollView } as ScrollView
    }

    /**
     * The first call runs the upward walk, and later calls reuse its result.
     */
    override fun getRoot(): ScrollView = scrollRoot

    /**
     * Lookup shared by the lazy controls. The caller's type argument sets the view type, so an id
     * bound to a view of another type fails with ClassCastException where the property is read.
     */
    private fun <V : View> required(id: Int): V =
        scrollRoot.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + scrollRoot.resources.getResourceName(id))

    /**
     * Each control from here on is looked up once, on first read, and then kept for the life of
     * the binding.
     */
    val accountButton: Button by lazy { required<Button>(R.id.accountButton) }
    val consentButton: Button by lazy { required<Button>(R.id.consentButton) }
    val featureFlagsButton: Button by lazy { required<Button>(R.id.featureFlagsButton) }
    val storageButton: Button by lazy { required<Button>(R.id.storageButton) }
    val billingButton: Button by lazy { required<Button>(R.id.billingButton) }
    val inAppReviewButton: Button by lazy { required<Button>(R.id.inAppReviewButton) }
    val resetButton: Button by lazy { required<Button>(R.id.resetButton) }
    val clientButton: Button by lazy { required<Button>(R.id.clientButton) }
    val subscribedSwitch: SwitchCompat by lazy { required<SwitchCompat>(R.id.subscribedSwitch) }
    val bookmarkSwitch: SwitchCompat by lazy { required<SwitchCompat>(R.id.bookmarkSwitch) }
    val pushNotificationsSwitch: SwitchCompat by lazy { required<SwitchCompat>(R.id.pushNotificationsSwitch) }
    val deliveryScoreSwitch: SwitchCompat by lazy { required<SwitchCompat>(R.id.deliveryScoreSwitch) }
    val segregatedIosSwitch: SwitchCompat by lazy { required<SwitchCompat>(R.id.segregatedIosSwitch) }
    val switchStateButton: Button by lazy { required<Button>(R.id.switchStateButton) }
    val flagButton: Button by lazy { required<Button>(R.id.flagButton) }
    val feedButton: Button by lazy { required<Button>(R.id.feedButton) }
    val libTrackedSwitch: SwitchCompat by lazy { required<SwitchCompat>(R.id.libTrackedSwitch) }
    val mnemonicSwitch: SwitchCompat by lazy { required<SwitchCompat>(R.id.mnemonicSwitch) }
    val textPurchase: TextView by lazy { required<TextView>(R.id.textPurchase) }

    companion object {
        @JvmStatic
        fun bind(rootView: View): FragmentDevloperSettingsBinding = bindSettings(rootView)
    }
}
