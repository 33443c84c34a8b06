package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.DtaModalInfo
import kotlinx.serialization.KSerializer

/** Companion of the Java class DtaModalInfo: hands out its hand-written serializer. */
class DtaModalInfoCompanion {
    fun serializer(): KSerializer<DtaModalInfo> = DtaModalInfoSerializer
}
