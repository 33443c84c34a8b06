package flows

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import modes.SettingMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Shared core: the settings store MainActivity resolves (MainActivityFactory case 7), its
 * defaults and the value actions that write to it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storeFallsBackToItsDefaultsAndReadsWhatTheActionsWrite() = runBlocking {
        // One store for the whole test: DataStore allows one active instance per file.
        val store = SettingsStore(context, CoroutineScope(Dispatchers.Unconfined))
        val prefs = { runBlocking { store.dataStore.data.first() } }

        // Nothing stored: the mode resolves to DEFAULT, which is then stored by name.
        assertNull(prefs()[SettingsKeys.modeKey])
        assertEquals(SettingMode.DEFAULT, store.settingsFlow.first())
        assertEquals("DEFAULT", prefs()[OnboardingUtils.NAME_KEY])
        assertEquals(SettingMode.DEFAULT, store.settingsFlow.first())

        assertEquals(14, store.getIntPreference())
        store.putString(SettingsKeys.intPreferenceKey, "30")
        assertEquals(30, store.getIntPreference())

        assertNull(store.observeSettings().first())
        store.putString(SettingsKeys.observedKey, "seen")
        assertEquals("seen", store.observeSettings().first())

        IntValueAction(store, 3)()
        BooleanValueAction(store, true)()
        DelayedNameAction(store, "DEFAULT")()
        assertEquals(3, prefs()[OnboardingUtils.COUNT_KEY])
        assertEquals(true, prefs()[OnboardingUtils.ENABLED_KEY])
        assertEquals("DEFAULT", prefs()[OnboardingUtils.NAME_KEY])
    }
}
