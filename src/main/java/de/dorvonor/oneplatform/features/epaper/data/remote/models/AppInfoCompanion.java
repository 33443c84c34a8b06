/*
 * Companion holder that forwards serializer requests to the AppInfo companion inside
 * SternwaldAuth.DeviceInfo.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models;

import kotlinx.serialization.KSerializer;

public final class AppInfoCompanion {
    public final KSerializer serializer() {
        return SternwaldAuth.DeviceInfo.AppInfo.Companion.serializer();
    }
}
