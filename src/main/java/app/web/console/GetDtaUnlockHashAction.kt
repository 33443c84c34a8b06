package app.web.console

import Qf.u
import app.data.repository.SessionRepository
import app.modules.PodcastController
import app.products.ProductType
import java.security.MessageDigest

class GetDtaUnlockHashAction(
    private val bridge: AuthService,
    private val date: String
) {
    suspend fun execute(): String {
        val products = (bridge.podcastController as PodcastController).getProducts().u() ?: return ""
        if (products.isEmpty() || ProductType.DIGITAL !in products) {
            return ""
        }

        val puid = (bridge.cookieSync as SessionRepository).accountDataSource.getAccountData()?.puid

        val digestString = "sample-tribune|${date}|${puid}"
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(digestString.toByteArray())
        val unlockHash = digest.joinToString("", transform = { byte: Byte -> "%02x".format(byte) })
            .lowercase()

        return unlockHash
    }
}
