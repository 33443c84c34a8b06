/*
 * Each constant's @SerialName gives the lowercase string the website sends. "unknown" is an
 * ordinary listed value, not a fallback for unlisted strings.
 */
package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Kind of page the website reports in websiteToAppDataSync. */
@Serializable
enum class PageType {
    @SerialName("frontpage") FRONTPAGE,
    @SerialName("article") ARTICLE,
    @SerialName("gallery") GALLERY,
    @SerialName("video") VIDEO,
    @SerialName("dta") DTA,
    @SerialName("unknown") UNKNOWN,
}
