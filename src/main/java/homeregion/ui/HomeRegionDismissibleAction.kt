package homeregion.ui

import app.core4.UiState

/**
 * A level of the home region list being shown (the top level or the children of one region).
 * [isDismissable] says whether the user may close the region picker while this level is shown.
 */
abstract class HomeRegionDismissibleAction : UiState {
    abstract val isDismissable: Boolean
}
