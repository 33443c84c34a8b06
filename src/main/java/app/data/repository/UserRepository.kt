package app.data.repository

/**
 * The reader's user repository (the Piano user behind AcknowledgePurchaseWorker's userRepository),
 * which UserInitializer starts lazily during the splash screen. The implementation is not in the
 * sources.
 */
interface UserRepository {
    /** Starts the repository: called once, by UserInitializer. */
    fun initialize()
}
