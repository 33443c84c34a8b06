package app.web.console

import de.dorvonor.oneplatform.features.webview.model.AppMetadata

class GetAppMetadataAction(
    private val bridge: AuthService
) {
    suspend fun execute(): String {
        val metadata = AppMetadata(
            "3.2.27",
            bridge.consentStore.get(),
        )

        timber.log.Timber.d("getAppMetadata is called. Return $metadata")

        return bridge.json.d(
            AppMetadata.serializer(),
            metadata
        )
    }
}
