/*
 * A companion accessor that returns the shared ItemSerializer instance.
 */
package app.newsfeed;

import kotlinx.serialization.KSerializer;

public final class ItemSerializerCompanion {
    public final KSerializer serializer() {
        return ItemSerializer.INSTANCE;
    }
}
