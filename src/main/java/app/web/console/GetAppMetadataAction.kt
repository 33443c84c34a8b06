/*
 * Builds app metadata from a fixed version string and the value loaded from the consent store,
 * logs it, and returns it encoded as JSON by the host's serializer.
 */
package app.web.console

import de.dorvonor.oneplatform.features.webview.model.AppMetadata

class GetAppMetadataAction(
    private val bridge: AuthService
) {
    suspend fun execute(): String {
        val metadata = AppMetadata(
            "3.2.27",
            bridge.consentStore.loadValue(),
        )

        timber.log.Timber.d("getAppMetadata is called. Return $metadata")

        return bridge.json.encodeToString(
            AppMetadata.serializer(),
            metadata
        )
    }
}
