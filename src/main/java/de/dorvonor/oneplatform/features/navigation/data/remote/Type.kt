package de.dorvonor.oneplatform.features.navigation.data.remote

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Kind of a side-navigation section in the navigation feed: a plain entry (NONE, also when the
 * feed leaves "type" out) or a button (mapped to NavigationItem.Button / SubButton).
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
enum class Type {
    @SerialName("none")
    @JsonNames("NONE", "")
    NONE,

    @SerialName("button")
    @JsonNames("BUTTON")
    BUTTON,
}
