/*
 * Places a rectangle on a page, optionally linking an article or external asset.
 */
package app.edition.entity

data class EditionPageBoxEntity(
    val boxId: Long,
    val pageDocId: Long,
    val articleId: Long?,
    val externalAssetLink: ExternalAssetLink?,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)
