package app.buildinfo

/**
 * The app's display title, read from the string resources when Koin builds it
 * (StringAndUriDefinitions index 0); the account token source names its account type after it.
 */
data class AppTitle(val value: String)
