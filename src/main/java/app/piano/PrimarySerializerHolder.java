/*
 * serializer() always returns the shared AcknowledgePurchaseSerializer instance.
 */
package app.piano;

import kotlinx.serialization.KSerializer;

public final class PrimarySerializerHolder {
    public final KSerializer serializer() {
        return AcknowledgePurchaseSerializer.INSTANCE;
    }
}
