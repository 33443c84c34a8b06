/*
 * UI state holding the edition list and the optional highlighted edition.
 */
package app.digital.onboarding

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition

data class ShowEditions(val highlightedEdition: SelectableEdition?, val editions: kotlinx.collections.immutable.ImmutableList<SelectableEdition>) :
    BaseUiState() {
    /**
     * A null highlight adds 0, so the hash then equals editions.hashCode().
     */
    override fun hashCode(): Int {
        return ((0 * 31) + (if (this.highlightedEdition == null) 0 else highlightedEdition.hashCode())) * 31 + this.editions.hashCode()
    }
}
