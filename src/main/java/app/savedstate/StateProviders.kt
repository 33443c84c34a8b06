package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import app.player.PlayerSheet

/**
 * The saved-state providers that screens register with their SavedStateRegistry, selected by
 * [kind]: 5 saves the podcast player sheet's bottom-sheet state under "PLAYER_STATE_BOTTOM_SHEET"
 * (InitPlayerJob reads it back under the key "PLAYER_STATE_PROVIDER" to reopen the sheet expanded).
 */
class StateProviders(
    private val kind: Int,
    private val target: Any,
) : SavedStateRegistry.SavedStateProvider {

    override fun saveState(): Bundle = when (kind) {
        5 -> bundleOf("PLAYER_STATE_BOTTOM_SHEET" to (target as PlayerSheet).bottomSheet.state)
        else -> throw IllegalArgumentException("Unknown saved state provider $kind")
    }
}
