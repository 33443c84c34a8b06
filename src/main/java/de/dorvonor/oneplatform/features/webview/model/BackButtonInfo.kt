package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable

/**
 * hasBackButton is required; a missing backButtonTarget decodes as empty.
 */
@Serializable
data class BackButtonInfo(
    val backButtonTarget: String = "",
    val hasBackButton: Boolean
)
