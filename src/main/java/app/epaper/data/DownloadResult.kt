/*
 * Holds one downloaded page's optional edition file, assets folder, optional thumbnail and
 * articles.
 */
package app.epaper.data

import de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleDto
import java.io.File

data class DownloadResult(
    val editionPath: File?,
    val assetsPath: File,
    val thumbnailPath: File?,
    val articles: Map<Long?, ArticleDto>,
)
