package app.data.repository

import de.dorvonor.oneplatform.core.authmanager.model.AccountData

/** Loads the signed-in account's data once (BookmarkSyncer stores bookmarks under its puid). */
interface AuthManager {
    /** Null when nobody is signed in. */
    suspend fun load(): AccountData?
}
