/*
 * Companion holder that forwards serializer requests to the companion of SternwaldAuth.DeviceInfo.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models;

import kotlinx.serialization.KSerializer;

public final class DeviceInfoCompanion {
    public final KSerializer serializer() {
        return SternwaldAuth.DeviceInfo.Companion.serializer();
    }
}
