/*
 * Returns the INSTANCE field of InvalidateTokenErrorResponseSerializer from serializer(), on every
 * call.
 */
package app.auth.serializers;

import kotlinx.serialization.KSerializer;

public final class InstantSerializerProvider {
    public final KSerializer serializer() {
        return InvalidateTokenErrorResponseSerializer.INSTANCE;
    }
}
