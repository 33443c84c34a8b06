package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

/**
 * What a [PageDocUrl] points at: the high-resolution page PDF, the low-resolution thumbnail or
 * the zip of the page's articles. A value the app does not
 * know reads as UNKNOWN.
 */
@Serializable(with = PageDocUrlTypeSerializer::class)
enum class PageDocUrlType {
    UNKNOWN,
    HIGHRES,
    LOWRES,
    PAGEZIP,
}

/** Reads an unknown value as UNKNOWN. */
object PageDocUrlTypeSerializer : LenientEnumSerializer<PageDocUrlType>("PageDocUrlType", PageDocUrlType.entries.toTypedArray(), PageDocUrlType.UNKNOWN)
