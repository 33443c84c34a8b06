/*
 * Returns the shared PodcastWithEpisodeSerializer instance as this type's KSerializer.
 */
package app.model.serializers;

import kotlinx.serialization.KSerializer;

public final class RegionSerializerHolder {
    public final KSerializer serializer() {
        return PodcastWithEpisodeSerializer.instance;
    }
}
