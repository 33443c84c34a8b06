package app.data.repository

/**
 * The app's configuration repository as Koin hands it out (a single). The class behind it is not
 * in the sources; the PUR controller reads the login state through [AppConfigImpl].
 */
interface AppConfig
