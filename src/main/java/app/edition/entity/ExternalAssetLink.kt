package app.edition.entity

/**
 * Represents a link to an external asset.
 */
data class ExternalAssetLink(
    val url: String,
    val title: String,
)
