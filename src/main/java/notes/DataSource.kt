package notes

import kotlinx.coroutines.flow.Flow

/** A stored value that can be watched: the home region store, the preferences behind it. */
interface DataSource {
    /** The current value and its changes. */
    fun observeData(): Flow<Any?>
}
