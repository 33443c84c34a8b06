/*
 * Serializable page details where every property has a default, so an omitted field decodes as
 * false, PageType.UNKNOWN, an empty string or null.
 */
package de.dorvonor.oneplatform.features.webview.model

import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
import kotlinx.serialization.Serializable

@Serializable
data class WebsiteToAppData(
    val showShareButton: Boolean = false,
    val pageType: PageType = PageType.UNKNOWN,
    val title: String = "",
    val shareUrl: String = "",
    val aiSummary: AiSummaryInfo? = null,
)
