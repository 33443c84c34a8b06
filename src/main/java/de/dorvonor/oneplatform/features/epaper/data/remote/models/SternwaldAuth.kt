/*
 * Describes a login payload for kotlinx.serialization, with device details and credentials as
 * nested JSON objects. @SerialName maps the screen, os, app and isDemoMode properties to the keys
 * screenInfo, osInfo, appInfo and demoMode. Secondary constructors fill in the fixed values, so
 * callers supply only screen metrics and version strings.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SternwaldAuth(
    val deviceInfo: DeviceInfo,
    val auth: Auth
) {
    @Serializable
    data class DeviceInfo(
        val name: String,
        val id: String,
        @SerialName("screenInfo") val screen: ScreenInfo,
        @SerialName("osInfo") val os: OsInfo,
        @SerialName("appInfo") val app: AppInfo
    ) {
        /**
         * Sets name and id to the same fixed value, so only the three nested info objects come
         * from the caller.
         */
        constructor(screenInfo: ScreenInfo, osInfo: OsInfo, appInfo: AppInfo) : this(
            "NewsApp",
            "NewsApp",
            screenInfo,
            osInfo,
            appInfo
        )

        @Serializable
        data class ScreenInfo(val width: Int, val height: Int, val dpi: Int)

        @Serializable
        data class OsInfo(val name: String, val version: String) {
            constructor(version: String) : this("Android", version)
        }

        @Serializable
        data class AppInfo(
            val type: String,
            val newspaperName: String,
            val version: String,
            val mode: String
        ) {
            /**
             * Only the version comes from the caller; type, newspaper name and mode are fixed.
             */
            constructor(version: String) : this(
                "AndroidApp",
                "de.dorvonor.ln",
                version,
                "PRODUCTION"
            )
        }
    }

    @Serializable
    data class Auth(
        val type: String,
        val user: String,
        val password: String,
        @SerialName("demoMode") val isDemoMode: Boolean
    ) {
        /**
         * Fixed credentials with which the newspaper app logs in.
         */
        constructor() : this("USER_PASSWORD", "NewsApp", "YOUR_PASSWORD_HERE", false)
    }
}
