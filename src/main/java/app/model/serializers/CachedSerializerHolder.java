/*
 * Returns the shared PodcastSerializer instance as this type's KSerializer.
 */
package app.model.serializers;

import kotlinx.serialization.KSerializer;

public final class CachedSerializerHolder {
    public final KSerializer serializer() {
        return PodcastSerializer.instance;
    }
}
