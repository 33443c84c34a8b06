package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Kind of a [Box] on a page. Only UNKNOWN, the default for an absent type, is named by the app.
 */
@Serializable(with = BoxTypeSerializer::class)
enum class BoxType {
    UNKNOWN,
}

/** Reads an unknown value as UNKNOWN. */
object BoxTypeSerializer : LenientEnumSerializer<BoxType>("BoxType", BoxType.entries.toTypedArray(), BoxType.UNKNOWN)
