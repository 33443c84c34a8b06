@file:kotlinx.serialization.UseSerializers(app.piano.serializers.AccessSerializer::class, app.serial.time.DateSerializer::class)
package de.dorvonor.oneplatform.data.remote.piano.models

import java.util.Date
import kotlinx.serialization.Serializable

/**
 * userAccess and createDate are required; a missing term decodes as null.
 */
@Serializable
data class TermConversion(
    val userAccess: Access,
    val term: Term? = null,
    val createDate: Date,
)
