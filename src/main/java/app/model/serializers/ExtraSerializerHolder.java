/*
 * Returns the shared EpisodeSerializer instance as this type's KSerializer.
 */
package app.model.serializers;

import kotlinx.serialization.KSerializer;

public final class ExtraSerializerHolder {
    public final KSerializer serializer() {
        return EpisodeSerializer.INSTANCE;
    }
}
