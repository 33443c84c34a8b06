/*
 * Returns an empty string unless the first value of the host's product flow contains the digital
 * product. Otherwise it hashes "sample-tribune|date|puid" with SHA-256 and returns the 32 bytes as
 * 64 lowercase hex characters.
 */
package app.web.console

import kotlinx.coroutines.flow.first
import app.data.repository.SessionRepository
import app.products.ProductType
import java.security.MessageDigest

class GetDtaUnlockHashAction(
    private val bridge: AuthService,
    private val date: String
) {
    suspend fun execute(): String {
        val products = bridge.products.first() ?: return ""
        if (products.isEmpty() || ProductType.DIGITAL !in products) {
            return ""
        }

        // A missing account or puid is interpolated as the text "null" into the hashed string.
        val puid = (bridge.cookieSync as SessionRepository).accountDataSource.getAccountData()?.puid

        val digestString = "sample-tribune|${date}|${puid}"
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(digestString.toByteArray())
        val unlockHash = digest.joinToString("", transform = { byte: Byte -> "%02x".format(byte) })
            .lowercase()

        return unlockHash
    }
}
