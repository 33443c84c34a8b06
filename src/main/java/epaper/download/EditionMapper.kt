/*
 * Converts a stored edition entity, with its optional download timestamp and last-visited page,
 * into an EPaperEdition, copying the edition fields unchanged.
 */
package epaper.download

import app.content.EPaperEdition
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity

class EditionMapper {
    /**
     * isDownloaded is true only when a timestamp row exists and has a download time, and a missing
     * last-visited row gives page 0.
     */
    operator fun invoke(input: EditionWithDownloadTimestampAndLastVisitedPageEntity): EPaperEdition = EPaperEdition(
        id = input.edition.editionId,
        defId = input.edition.editionDefId,
        publicationDate = input.edition.publicationDate,
        thumbnailImage = input.edition.thumbnailImage,
        coverImage =input.edition.coverImage,
        coverImageRatio = input.edition.coverImageRatio,
        coverImageUpdateTimestamp=input.edition.coverImageUpdateTimestamp,
        isDownloaded = input.downloadTimestamp?.downloadDateTime != null,
        lastVisiblePage = input.lastVisitedPage?.lastVisiblePage ?: 0
    )
}
