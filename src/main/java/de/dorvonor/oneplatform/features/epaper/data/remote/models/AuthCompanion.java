/*
 * Companion holder that forwards serializer requests to the companion of SternwaldAuth.Auth.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models;

import kotlinx.serialization.KSerializer;

public final class AuthCompanion {
    public final KSerializer serializer() {
        return SternwaldAuth.Auth.Companion.serializer();
    }
}
