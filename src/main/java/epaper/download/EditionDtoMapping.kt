package epaper.download

import androidx.core.text.HtmlCompat
import app.edition.entity.ArticleEntityWithAssets
import app.edition.entity.AssetType
import app.edition.entity.EditionArticleAssetEntity
import app.edition.entity.EditionArticleEntity
import app.edition.entity.EditionEntity
import de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocUrlType
import java.io.File

/**
 * The editions of a pages response as database rows. The cover is the low-resolution image of the
 * edition's first page, with its width/height ratio and the time that page document last changed;
 * an edition whose first page has no such image gets no cover.
 */
fun EditionPagesDto.toEditionItems(): List<EditionEntity> = editions.map { edition ->
    val firstPageDocId = edition.pages.minByOrNull { it.pageNumber }?.pageDocId
    val firstPageDoc = pageDocs.firstOrNull { it.id == firstPageDocId }
    val cover = firstPageDoc?.pageDocUrls?.firstOrNull { it.key == PageDocUrlType.LOWRES }
    EditionEntity(
        editionId = edition.editionId,
        editionDefId = edition.editionDefId,
        visible = true,
        publicationDate = edition.publicationDate,
        validFrom = edition.validFrom,
        validTo = edition.validTo,
        updatedAt = edition.updateTs,
        type = edition.type,
        thumbnailImage = cover?.url?.substringAfterLast('/'),
        coverImage = cover?.url,
        coverImageRatio = cover?.takeIf { it.height != 0 }?.let { it.width.toFloat() / it.height },
        coverImageUpdateTimestamp = firstPageDoc?.updateTs,
    )
}

/**
 * One downloaded article file as database rows: the article with its text also stripped of markup
 * (bodyClean, which the full-text search indexes) and its assets. An asset path relative to the
 * unzipped page folder is resolved against [assetsFolder], so the reader opens the local file;
 * web addresses are kept as they are.
 */
fun ArticleDto.mapArticleDtoToEntity(
    articleId: Long,
    editionPageDocId: Long,
    assetsFolder: File,
): ArticleEntityWithAssets = ArticleEntityWithAssets(
    entity = EditionArticleEntity(
        articleId = articleId,
        author = author,
        body = body,
        bodyClean = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim(),
        title = title,
        department = department,
        headline = headline,
        subline = subline,
    ),
    pageDocId = editionPageDocId,
    assets = assets.map { asset ->
        EditionArticleAssetEntity(
            assetId = asset.assetId,
            articleId = articleId,
            assetSubType = asset.assetSubType,
            assetAuthor = asset.assetAuthor,
            pathType = asset.pathType,
            type = asset.type,
            assetCaption = asset.assetCaption,
            assetType = AssetType.entries.firstOrNull { it.name.equals(asset.assetType, ignoreCase = true) }
                ?: AssetType.UNKNOWN,
            path = if (asset.path.isEmpty() || asset.path.contains("://")) {
                asset.path
            } else {
                File(assetsFolder, asset.path.substringAfterLast('/')).path
            },
            assetTitle = asset.assetTitle,
            assetAudioProjectId = asset.assetAudioProjectId,
        )
    },
)
