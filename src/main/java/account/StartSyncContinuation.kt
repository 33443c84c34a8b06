/*
 * Calls fetchSession(true) on authStore, which must be a SessionRepository.
 */
package account

import app.data.repository.SessionRepository

public suspend fun WebSessionManager.startSync() {
    (this.authStore as SessionRepository).fetchSession(true)
}
