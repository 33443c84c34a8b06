/*
 * Returns the shared PodcastListSerializer instance as this type's KSerializer.
 */
package app.model.serializers;

import kotlinx.serialization.KSerializer;

public final class ListSerializerHolder {
    public final KSerializer serializer() {
        return PodcastListSerializer.INSTANCE;
    }
}
