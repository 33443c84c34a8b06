/*
 * Media asset metadata listed in ArticleDto.assets. Every field has a default, so partial JSON
 * objects still decode.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Numeric ids default to 0 and text fields to an empty string, so callers cannot tell a missing
 * value from an explicit zero or empty one.
 */
@Serializable
data class Asset(
    val assetSubType: String = "",
    val assetAuthor: String = "",
    val assetProvider: String = "",
    val assetGroupType: String = "",
    val assetGroupCredit: String = "",
    val pathType: String = "",
    val type: String = "",
    val assetCaption: String = "",
    val assetType: String = "",
    val assetExternalId: String = "",
    val assetDerivation: String = "",
    val path: String = "",
    val assetGroupAuthor: String = "",
    val assetGroupTitle: String = "",
    val assetId: Long = 0,
    val assetTitle: String = "",
    val assetAudioProjectId: Int = 0,
    val assetCredit: String = "",
    val hugoGroupId: String = ""
)
