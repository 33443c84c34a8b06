package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which DTA dialog the website asks for in openDtaModal; DtaEventCollector dispatches on the ordinal. */
@Serializable
enum class ModalType {
    @SerialName("content") CONTENT,
    @SerialName("archive") ARCHIVE,
    @SerialName("location") LOCATION,
    @SerialName("unknown") UNKNOWN,
    @SerialName("purchase") PURCHASE,
}
