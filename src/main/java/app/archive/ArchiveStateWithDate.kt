/*
 * Pairs a load result with the archive date it belongs to.
 */
package app.archive

import app.result.LoadResult
import kotlinx.datetime.LocalDate

data class ArchiveStateWithDate(
    val date: LocalDate,
    val state: LoadResult<*>,
)
