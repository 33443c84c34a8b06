/*
 * Decodes a term conversion, reading Access through AccessSerializer and Date through
 * DateSerializer.
 */
@file:kotlinx.serialization.UseSerializers(app.piano.serializers.AccessSerializer::class, app.serial.time.DateSerializer::class)
package de.dorvonor.oneplatform.data.remote.piano.models

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * user_access and create_date must be present; a missing term becomes null.
 */
@Serializable
data class TermConversion(
    @SerialName("user_access")
    val userAccess: Access,
    val term: Term? = null,
    @SerialName("create_date")
    val createDate: Date,
)
