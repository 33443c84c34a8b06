/*
 * Fetches editions from the repository's remote service and turns each into a SelectableEdition
 * that starts unselected, in the service's order, using the first region's id or an empty string
 * when no regions are listed.
 */
package app.dispatch

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition

/** Loads the remote editions and maps them to unselected [SelectableEdition]s. */
class EditionMapper(val owner: EditionRepository) : suspend (Unit) -> List<SelectableEdition> {
    override suspend fun invoke(p1: Unit): List<SelectableEdition> {
        return owner.remoteDataSource.service.getEditions().map { edition ->
            SelectableEdition(
                edition.editionId,
                edition.editionName,
                edition.name,
                false,
                edition.regions.firstOrNull()?.id ?: "",
                edition.isHighlighted,
                edition.latestEditionDate,
            )
        }
    }
}
