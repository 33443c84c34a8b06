package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Kind of a Piano term: an external (store) term, a Piano payment term, or any other. */
@Serializable
enum class TermType {
    @SerialName("external")
    EXTERNAL,

    @SerialName("payment")
    PAYMENT,

    @SerialName("other")
    OTHER,
}
