package app.consent2

import timber.log.Timber
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import app.di4.ConsentProvider
import app.di4.SettingsKey
import android.content.Context
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.util.SpUtils
import device.services.ConnectivityFlowProvider
import kotlin.Lazy

class CmpManager(
    val context: Context,
    val storage: ConsentProvider,
    val config: CmpConfig,
    val authProvider: ConnectivityFlowProvider
) {
    /**
     * Both stay null until assigned; getLib then returns null and no message is loaded.
     */
    var altLibLazy: Lazy<SpConsentLib>? = null
    var libLazy: Lazy<SpConsentLib>? = null

    /**
     * The activities name the two libraries after the flag they are built with: the one built
     * with true (primary, consentLib) is the one getLib(true) answers, the other the one
     * getLib(false) answers.
     */
    var primaryConsentLib: Lazy<SpConsentLib>?
        get() = altLibLazy
        set(value) { altLibLazy = value }
    var consentLib: Lazy<SpConsentLib>?
        get() = altLibLazy
        set(value) { altLibLazy = value }
    var secondaryConsentLib: Lazy<SpConsentLib>?
        get() = libLazy
        set(value) { libLazy = value }

    val authIdChannel = MutableSharedFlow<Any?>(0, 1, BufferOverflow.DROP_OLDEST)
    // The app's own step that followed here (TransformingFlow kind 4, an inlined operator whose
    // body R8 merged away) is not known; the flow has no reader.
    val authIdFlow = authIdChannel.distinctUntilChanged()

    val loadChannel = MutableSharedFlow<Any?>(0, 1, BufferOverflow.DROP_OLDEST)
    val loadFlow = loadChannel.asSharedFlow()

    val clearChannel = MutableSharedFlow<Any?>(0, 1, BufferOverflow.DROP_OLDEST)
    val clearFlow = clearChannel.asSharedFlow()

    val stateHolder = MutableStateFlow<String?>(null)
    val stateFlow = stateHolder.asStateFlow()

    fun getLib(alternate: Boolean): SpConsentLib? {
        val lazy = if (alternate) altLibLazy else libLazy
        return lazy?.value
    }

    suspend fun collectAuthId(show: Boolean) {
        stateHolder.tryEmit(null)

        // The message is only loaded as values arrive from the connectivity flow.
        // FlowSupplier kind 1 lets connected states through; TransformingFlow kind 6 is take(1).
        authProvider.buildConnectivityFlow().filter { connected -> connected == true }.take(1)
            .collect(AuthIdCollector(this, show))
    }

    /**
     * Loads straight from the stored auth id without waiting on the connectivity flow.
     */
    suspend fun loadAuthIdWithoutNetworkCheck(useAlternate: Boolean) {
        // The cast throws if the stored value is null or not a String.
        val authId = storage.authIdFlow().first() as String
        Timber.v("CMP without network check AuthId: $authId, PurAbo: $useAlternate")
        getLib(useAlternate)?.loadMessage(authId)
    }

    /**
     * Clears all four reset flags, then the stored auth id, and wipes the CMP library data last.
     */
    suspend fun resetAuthId() {
        Timber.d("Call resetAuthId from within CmpManager")
        storage.putBoolean(SettingsKey.firstResetFlag, false)
        storage.putBoolean(SettingsKey.secondResetFlag, false)
        storage.putBoolean(SettingsKey.thirdResetFlag, false)
        storage.putBoolean(SettingsKey.fourthResetFlag, false)
        storage.clearAuthId()
        // Erase CMP core stores
        SpUtils.clearAllData(context)
    }
}
