package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.Access
import kotlinx.serialization.KSerializer

/** Companion of the Java model Access, as the serialization plugin gives a model: its serializer. */
class AccessCompanion {
    fun serializer(): KSerializer<Access> = AccessSerializer
}
