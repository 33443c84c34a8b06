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

        Gh.d_2.a.a("getAppMetadata is called. Return $metadata")

        return bridge.json.d(
            AppMetadata.serializer(),
            metadata
        )
    }
}
