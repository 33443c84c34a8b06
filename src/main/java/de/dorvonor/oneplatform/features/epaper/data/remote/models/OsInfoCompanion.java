/*
 * Companion holder that forwards serializer requests to the OsInfo companion inside
 * SternwaldAuth.DeviceInfo.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models;

import kotlinx.serialization.KSerializer;

public final class OsInfoCompanion {
    public final KSerializer serializer() {
        return SternwaldAuth.DeviceInfo.OsInfo.Companion.serializer();
    }
}
