package app.consent2

import Gh.d_2
import Pf.c_2
import Qf.B0_2
import Qf.u0_2
import Qf.v0_2
import app.dispatch.FlowSupplier
import app.di4.ConsentProvider
import app.di4.SettingsKey
import android.content.Context
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.util.SpUtils
import device.services.ConnectivityFlowProvider
import flows.TransformingFlow
import app.lazy.g_2

class CmpManager(
    val context: Context,
    val storage: ConsentProvider,
    val config: CmpConfig,
    val authProvider: ConnectivityFlowProvider
) {
    /**
     * Both stay null until assigned; getLib then returns null and no message is loaded.
     */
    var altLibLazy: g_2<SpConsentLib>? = null
    var libLazy: g_2<SpConsentLib>? = null

    val authIdChannel = B0_2.b(0, 1, c_2.DROP_OLDEST, 1)
    val authIdFlow = TransformingFlow(B0_2.n(authIdChannel), 4)

    val loadChannel = B0_2.b(0, 1, c_2.DROP_OLDEST, 1)
    val loadFlow = u0_2(loadChannel)

    val clearChannel = B0_2.b(0, 1, c_2.DROP_OLDEST, 1)
    val clearFlow = u0_2(clearChannel)

    val stateHolder = B0_2.c<String?>(null)
    val stateFlow = v0_2(stateHolder)

    fun getLib(alternate: Boolean): SpConsentLib? {
        val lazy = if (alternate) altLibLazy else libLazy
        return lazy?.value
    }

    suspend fun collectAuthId(useAlternate: Boolean) {
        stateHolder.m(null)

        // The message is only loaded as values arrive from the connectivity flow.
        TransformingFlow(FlowSupplier(authProvider.buildConnectivityFlow(), 1), 6)
            .d(AuthIdCollector(this, useAlternate))
    }

    /**
     * Loads straight from the stored auth id without waiting on the connectivity flow.
     */
    suspend fun loadAuthIdWithoutNetworkCheck(useAlternate: Boolean) {
        // The cast throws if the stored value is null or not a String.
        val authId = B0_2.s(storage.authIdFlow()) as String
        d_2.a.o("CMP without network check AuthId: $authId, PurAbo: $useAlternate")
        getLib(useAlternate)?.loadMessage(authId)
    }

    /**
     * Clears all four reset flags, then the stored auth id, and wipes the CMP library data last.
     */
    suspend fun resetAuthId() {
        d_2.a.a("Call resetAuthId from within CmpManager")
        storage.putBoolean(SettingsKey.firstResetFlag, false)
        storage.putBoolean(SettingsKey.secondResetFlag, false)
        storage.putBoolean(SettingsKey.thirdResetFlag, false)
        storage.putBoolean(SettingsKey.fourthResetFlag, false)
        storage.clearAuthId()
        // Erase CMP core stores
        SpUtils.clearAllData(context)
    }
}
