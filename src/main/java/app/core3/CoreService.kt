package app.core3

/**
 * The service that MainActivity's lazy of MainActivityFactory case 10 resolves from Koin. Nothing
 * in the app reads a member of it, so it has none.
 */
class CoreService
