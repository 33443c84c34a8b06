/*
 * Builds a FragmentDevloperSettingsBinding from the inflated developer-settings layout by looking
 * up twenty-one views by ID, one after another, and passing twenty of them to the constructor in a
 * fixed order. Each lookup runs only when the one before it returned a non-null view, so the first
 * missing view stops the chain. The function then throws a NullPointerException that names that
 * view's resource. Every found view is also cast to the type the binding expects, and the root
 * must be a ScrollView.
 */
package app.developersettings

import de.dorvonor.oneplatform.R

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import de.dorvonor.oneplatform.features.developersettings.databinding.FragmentDevloperSettingsBinding

internal fun bindSettings(view: View): FragmentDevloperSettingsBinding {
    // id always holds the ID of the lookup in progress, so the throw at the end can name exactly
    // the view that was missing.
    var id: Int
    // A view found under this ID that is not a Button makes the cast throw ClassCastException
    // rather than reach the missing-view error.
    val settingsPlusButton = view.findViewByIdRecursive(R.id.monthButton) as Button?
    if (settingsPlusButton != null) {
        // id is updated before each lookup; for example, if year1Button is missing, id equals
        // R.id.year1Button when control falls through to the throw.
        id = R.id.month6Button
        val settingsHalfYearButton = view.findViewByIdRecursive(R.id.month6Button) as Button?
        if (settingsHalfYearButton != null) {
            id = R.id.year1Button
            val settingsYearButton1 = view.findViewByIdRecursive(R.id.year1Button) as Button?
            if (settingsYearButton1 != null) {
                id = R.id.year6Button
                val settingsYearButton6 = view.findViewByIdRecursive(R.id.year6Button) as Button?
                if (settingsYearButton6 != null) {
                    id = R.id.purButton
                    val settingsPurButton = view.findViewByIdRecursive(R.id.purButton) as Button?
                    if (settingsPurButton != null) {
                        id = R.id.navViewSwitch
                        // The switch lookups cast to SwitchCompat, so a plain Switch or CheckBox
                        // under these IDs fails the cast.
                        val settingsNavSwitch = view.findViewByIdRecursive(R.id.navViewSwitch) as SwitchCompat?
                        if (settingsNavSwitch != null) {
                            id = R.id.notifcationSwitch
                            val settingsNotificationSwitch = view.findViewByIdRecursive(R.id.notifcationSwitch) as SwitchCompat?
                            if (settingsNotificationSwitch != null) {
                                id = R.id.omsButton
                                val settingsOmsButton = view.findViewByIdRecursive(R.id.omsButton) as Button?
                                if (settingsOmsButton != null) {
                                    id = R.id.paywallButton
                                    val settingsPaywallButton = view.findViewByIdRecursive(R.id.paywallButton) as Button?
                                    if (settingsPaywallButton != null) {
                                        id = R.id.switchAdFreeAppEdition
                                        val settingsSwitchAdFreeEdition = view.findViewByIdRecursive(R.id.switchAdFreeAppEdition) as SwitchCompat?
                                        if (settingsSwitchAdFreeEdition != null) {
                                            id = R.id.switchAdFreeEpaperEdition
                                            val settingsSwitchAdFreeEpap = view.findViewByIdRecursive(R.id.switchAdFreeEpaperEdition) as SwitchCompat?
                                            if (settingsSwitchAdFreeEpap != null) {
                                                id = R.id.switchEpaperPush
                                                val settingsSwitchEpaperPush = view.findViewByIdRecursive(R.id.switchEpaperPush) as SwitchCompat?
                                                if (settingsSwitchEpaperPush != null) {
                                                    id = R.id.switchNewEpaper
                                                    val settingsSwitchNewEpaper = view.findViewByIdRecursive(R.id.switchNewEpaper) as SwitchCompat?
                                                    if (settingsSwitchNewEpaper != null) {
                                                        id = R.id.switchNewEpaperDebug
                                                        val settingsSwitchNewEpapDebug = view.findViewByIdRecursive(R.id.switchNewEpaperDebug) as SwitchCompat?
                                                        if (settingsSwitchNewEpapDebug != null) {
                                                            id = R.id.switchNewGeoFollowing
                                                            val settingsSwitchNewGeoFoll = view.findViewByIdRecursive(R.id.switchNewGeoFollowing) as SwitchCompat?
                                                            if (settingsSwitchNewGeoFoll != null) {
                                                                id = R.id.switchNewSlideheader
                                                                // This ID is cast to Button rather than
                                                                // SwitchCompat; the constructor receives it in that
                                                                // slot.
                                                                val settingsSwitchNewSlidehead = view.findViewByIdRecursive(R.id.switchNewSlideheader) as Button?
                                                                if (settingsSwitchNewSlidehead != null) {
                                                                    id = R.id.testurl
                                                                    val settingsTestUrl = view.findViewByIdRecursive(R.id.testurl) as EditText?
                                                                    if (settingsTestUrl != null) {
                                                                        id = R.id.testurlPrefix
                                                                        val settingsTestUrlPrefix = view.findViewByIdRecursive(R.id.testurlPrefix) as TextView?
                                                                        if (settingsTestUrlPrefix != null) {
                                                                            id = R.id.testurlSuffix
                                                                            // The suffix view only has to exist for the chain to
                                                                            // go on; its reference is not kept or passed to the
                                                                            // constructor.
                                                                            if ((view.findViewByIdRecursive(R.id.testurlSuffix) as TextView?) != null) {
                                                                                id = R.id.v5_new_web_footer
                                                                                val settingsSwitchV5NewWebFooter = view.findViewByIdRecursive(R.id.v5_new_web_footer) as SwitchCompat?
                                                                                if (settingsSwitchV5NewWebFooter != null) {
                                                                                    id = R.id.v5_settings
                                                                                    val settingsSwitchV5Settings = view.findViewByIdRecursive(R.id.v5_settings) as SwitchCompat?
                                                                                    if (settingsSwitchV5Settings != null) {
                                                                                        // The root is cast only after every child is found,
                                                                                        // so a root that is not a ScrollView throws
                                                                                        // ClassCastException at this point.
                                                                                        val view2 = view as ScrollView
                                                                                        // The argument order must match the constructor's
                                                                                        // parameter order; views of the same type in swapped
                                                                                        // positions would still compile.
                                                                                        return FragmentDevloperSettingsBinding(settingsPlusButton, settingsHalfYearButton, settingsYearButton1, settingsYearButton6, settingsPurButton, settingsNavSwitch, settingsNotificationSwitch, settingsOmsButton, settingsPaywallButton, settingsSwitchAdFreeEdition, settingsSwitchAdFreeEpap, settingsSwitchEpaperPush, settingsSwitchNewEpaper, settingsSwitchNewEpapDebug, settingsSwitchNewGeoFoll, settingsSwitchNewSlidehead, settingsTestUrl, settingsTestUrlPrefix, settingsSwitchV5NewWebFooter, settingsSwitchV5Settings)
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        // A missing first view has to set id here, because id is assigned only inside the branches
        // of the lookups.
        id = R.id.monthButton
    }
    // getResourceName turns the numeric ID into its resource name for the message; this line is
    // reached only when some lookup returned null.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
