package app.consent2

import Gh.d_2
import Qf.B0_2
import Qf.j_2

class AuthIdCollector(
    val manager: CmpManager,
    val purAbo: Boolean
) : j_2<Boolean> {

    /**
     * needUpdate is ignored; every emitted value reloads the auth id.
     */
    override suspend fun f(needUpdate: Boolean) {
        fetchAuthId()
    }

    suspend fun fetchAuthId() {
        val authId = B0_2.s(manager.storage.authIdFlow()) as String
        d_2.a.o("CMP AuthId: $authId, PurAbo: $purAbo")

        // Nothing is loaded when no library is set for purAbo.
        manager.getLib(purAbo)?.loadMessage(authId)
    }
}
