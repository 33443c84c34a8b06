package de.dorvonor.oneplatform.features.settings.ui.personalisation

/**
 * The push categories that the regional push screen (SettingsNotificationRegionFragment) shows
 * apart: opened for [MOTOR] (its categoryId argument), it lists the category's sub-categories
 * instead of regions. [id] is the category id that the screen's argument carries.
 */
enum class MenuItem(val id: String) {
    MOTOR("motor"),
}
