package de.dorvonor.oneplatform.features.analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a tracking message sent by the website asks the app to do with Firebase Analytics
 * (WebAppBridge.websiteToAppTracking switches on the ordinal): log an event, set a user
 * property, or set the default event parameters.
 */
@Serializable
enum class Command {
    @SerialName("logEvent")
    LOG_EVENT,

    @SerialName("setUserProperty")
    SET_USER_PROPERTY,

    @SerialName("setDefaultEventParameters")
    SET_DEFAULT_EVENT_PARAMETERS;

    companion object {
        /** The enum's serializer, made once on first use (CommandSerializers reads it). */
        @JvmField
        val cachedSerializer: Lazy<KSerializer<Command>> = lazy { serializer() }
    }
}
