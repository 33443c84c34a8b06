package modes

/**
 * The modes SettingsStore keeps by name. Only DEFAULT, the value stored when nothing is set yet, is
 * named by the code.
 */
enum class SettingMode {
    DEFAULT,
}
