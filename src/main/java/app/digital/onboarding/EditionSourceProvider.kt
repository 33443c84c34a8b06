package app.digital.onboarding

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import kotlinx.coroutines.flow.Flow

/**
 * The editions of the digital daily edition the reader can switch between, and the one chosen (null
 * while none is), shared by the DTA screen and its edition sheet.
 */
interface EditionSourceProvider {
    val editions: Flow<List<SelectableEdition>>

    val selectedEdition: Flow<SelectableEdition?>

    /** Loads the editions while none are known. */
    suspend fun loadEditions()

    /** Makes [edition] the chosen one. */
    suspend fun select(edition: SelectableEdition)
}
