/*
 * Stores fetched page entries and links an edition to its inlay edition, classifying the inlay by
 * its type string.
 */
package epaper.download

import app.edition.entity.EditionInlayCrossRef
import app.edition.entity.EditionType
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.InlayEditionDef
import java.util.ArrayList

/**
 * Inserts the given entries and the cross-reference between an edition and its inlay edition.
 */
internal suspend fun EditionDownloader.saveInlayEdition(
    editionId: Long, inlayEditionDef: InlayEditionDef,
    list: ArrayList<EditionPagesDto?>
) {
    database.issueDao().insertAll(list)
    database.issueDao().insert(
        EditionInlayCrossRef(
            editionId,
            inlayEditionDef.editionId,
            inlayEditionDef.editionDefId,
            runCatching {
                // A null type becomes an empty name, and any name that is not an exact EditionType
                // constant makes valueOf throw, which runCatching turns into UNKNOWN; for example,
                // a null type gives UNKNOWN.
                EditionType.valueOf(
                    inlayEditionDef.type ?: ""
                )
            }.getOrDefault(EditionType.UNKNOWN)
        )
    )
}
