package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import Qf.n
import Qf.q0_2
import Qf.u
import android.content.Context
import c2.d_2
import c2.e_2
import c2.f_2
import handlers.FlowHandler
import modes.SettingMode
import operators.HandledFlow
import storage.DataStoreProducer
import app.newsticker.x

/**
 * Equality uses only appContext and appScope, so two equal instances still hold separate dataStore
 * objects.
 */
data class SettingsStore(val appContext: Context, val appScope: CoroutineScope) {
    val dataStore: d_2 = e_2.a(DataStoreProducer(4, this))

    /**
     * The mode 0 collector runs on the raw data first, and mode 1 then sees its output.
     */
    val settingsFlow: SwitchingFlow = SwitchingFlow(SwitchingFlow(dataStore.a.data, 0, this), 1, this)

    /** Stores the default mode and returns it. */
    suspend fun loadEnumSetting(): SettingMode {
        val name = SettingMode.DEFAULT.name
        putString(SettingsKeys.modeKey, name)
        return SettingMode.DEFAULT
    }

    suspend fun putString(key: f_2, value: String): String {
        x(dataStore, PreferenceWriter(key, value, null))
        return value
    }

    suspend fun getIntPreference(): Int {
        // A missing value yields 14; a non-numeric string throws NumberFormatException.
        val value = EventFlow(dataStore.a.data, 0).u() as String?
        return value?.toInt() ?: 14
    }

    fun observeSettings(): Flow<Any?> {
        val transform = SettingsTransform(1, null)
        val key = SettingsKeys.observedKey
        val data = dataStore.a.data
        val handled = HandledFlow(data, FlowHandler(3, null, 9))
        return q0_2(handled, key, transform).n()
    }
}
