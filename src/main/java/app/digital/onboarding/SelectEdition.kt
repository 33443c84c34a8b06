/*
 * Action carrying the chosen edition, where null means no edition is selected.
 */
package app.digital.onboarding

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition

data class SelectEdition(val edition: SelectableEdition?) : BaseAction()
