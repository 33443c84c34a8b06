/*
 * An inline wrapper for a topic id string, serialized as the plain string.
 */
package de.dorvonor.oneplatform.features.push.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PushTopicId(
    val value: String,
) {
    companion object
}
