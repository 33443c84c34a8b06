/*
 * Applies the latest store, key, owner, value and pending inputs to a SavedStateHolder. It
 * re-attaches the holder's registration when the store, compared by identity, or the key has
 * changed.
 */
package savedstate

class SavedStateUpdate(
    private val holder: SavedStateHolder,
    private val registry: SavedStateOwner,
    private val owner: SavedStateStore,
    private val key: String,
    private val value: Any?,
    private val pending: Array<out Any?>
) : () -> Unit {
    // Re-registers with the store when the store or the key changed
    override fun invoke() {
        var needsRestart = false

        if (holder.store !== owner) {
            holder.store = owner
            needsRestart = true
        }
        if (holder.key != key) {
            holder.key = key
            needsRestart = true
        }

        holder.owner = registry
        holder.value = value
        holder.pending = pending

        // An unregistered holder only gets the new fields; a registered one is cancelled and
        // attached again.
        if (holder.registration != null && needsRestart) {
            holder.registration!!.cancel()
            holder.registration = null
            holder.attach()
        }
    }
}
