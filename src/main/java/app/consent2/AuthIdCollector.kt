/*
 * Ignores each emitted value and instead loads a message for the stored auth id through whatever
 * library getLib(purAbo) returns.
 */
package app.consent2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import timber.log.Timber

class AuthIdCollector(
    val manager: CmpManager,
    val purAbo: Boolean
) : FlowCollector<Any?> {

    override suspend fun emit(needUpdate: Any?) {
        fetchAuthId()
    }

    suspend fun fetchAuthId() {
        // Reads only the first stored value; a null or non-String value makes the cast throw.
        val authId = manager.storage.authIdFlow().first() as String
        Timber.v("CMP AuthId: $authId, PurAbo: $purAbo")

        manager.getLib(purAbo)?.loadMessage(authId)
    }
}
