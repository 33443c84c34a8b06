/*
 * serializer() always returns the shared PlayStoreProductSerializer instance.
 */
package app.piano;

import kotlinx.serialization.KSerializer;

public final class SecondarySerializerHolder {
    public final KSerializer serializer() {
        return PlayStoreProductSerializer.INSTANCE;
    }
}
