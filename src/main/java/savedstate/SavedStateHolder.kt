package savedstate

/**
 * A store of saveable values keyed by name (what a screen's restored state is read from and its
 * new state written to): values registered under a key are asked for on every save, values
 * restored under a key are handed out once by [consume], and only values [isValid] accepts may be
 * saved.
 */
interface SavedStateStore {
    fun register(key: String, provider: () -> Any?): SavedStateRegistration

    fun isValid(value: Any?): Boolean

    fun consume(key: String): Any?
}

/** A provider's place in a [SavedStateStore]; [cancel] takes it out again. */
fun interface SavedStateRegistration {
    fun cancel()
}

/** Turns a value into what the store can keep (the saver of a remembered value). */
fun interface SavedStateOwner {
    fun save(store: SavedStateStore, value: Any?): Any?
}

/**
 * One remembered value and its place in a store: [attach] registers it under [key] so the store
 * saves it through [owner] on every save; SavedStateUpdate moves it when the store or key change.
 */
class SavedStateHolder(
    var owner: SavedStateOwner,
    var store: SavedStateStore?,
    var key: String,
    var value: Any?,
    var pending: Array<out Any?>,
) {
    var registration: SavedStateRegistration? = null

    fun attach() {
        val currentStore = store ?: return
        check(registration == null) { "entry($registration) is not null" }
        registration = currentStore.register(key) {
            val saved = owner.save(currentStore, value)
            // A value the store cannot keep fails here rather than at the next save.
            check(saved == null || currentStore.isValid(saved)) { "$saved cannot be saved in the current store" }
            saved
        }
    }
}
