/*
 * Companion holder that forwards serializer requests to the ScreenInfo companion inside
 * SternwaldAuth.DeviceInfo.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models;

import kotlinx.serialization.KSerializer;

public final class ScreenInfoCompanion {
    public final KSerializer serializer() {
        return SternwaldAuth.DeviceInfo.ScreenInfo.Companion.serializer();
    }
}
