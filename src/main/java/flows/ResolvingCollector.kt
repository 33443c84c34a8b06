/*
 * Turns each incoming value into a setting before passing it downstream. Kind 0 reads the name key
 * from a Preferences snapshot, and any other kind matches the value against the setting entries by
 * name.
 */
package flows

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import modes.SettingMode as SettingValue

class ResolvingCollector(
    private val upstream: FlowCollector<Any?>,
    private val owner: SettingsStore,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a Preferences value: any other type makes this cast throw, and a
                // missing name key takes the owner's stored setting.
                val name = (value as Preferences)[OnboardingUtils.NAME_KEY]
                upstream.emit(name ?: owner.loadEnumSetting())
            }
            else -> {
                // Falls back to the stored setting when no entry carries this name.
                val resolved = SettingValue.entries.firstOrNull { it.name == value }
                upstream.emit(resolved ?: owner.loadEnumSetting())
            }
        }
    }
}
