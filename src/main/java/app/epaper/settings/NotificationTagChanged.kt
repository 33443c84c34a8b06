/*
 * Command pairing a non-null region URL with an enabled flag.
 */
package app.epaper.settings

data class NotificationTagChanged(val regionUrl: String, val enabled:Boolean) : BaseCommand()
