package app.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * The reader's user repository (the Piano user behind AcknowledgePurchaseWorker's userRepository),
 * which UserInitializer starts lazily during the splash screen. The implementation is not in the
 * sources.
 */
interface UserRepository {
    /** Starts the repository: called once, by UserInitializer. */
    fun initialize()

    /**
     * The signed-in reader's user id, null while nobody is signed in or the id is not known;
     * PushSettingsManager hands each change to the push profile (Batch.Profile.identify).
     */
    fun getUserId(): Flow<String?>
}
