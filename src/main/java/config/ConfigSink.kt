package config

/**
 * The type under which app.modules' ConfigAdapter is handed out. The adapter is final and declares
 * no members, so the type asks for none.
 */
interface ConfigSink
