/*
 * A companion accessor that returns the shared FeedSerializer instance.
 */
package app.newsfeed;

import kotlinx.serialization.KSerializer;

public final class FeedSerializerCompanion {
    public final KSerializer serializer() {
        return FeedSerializer.INSTANCE;
    }
}
