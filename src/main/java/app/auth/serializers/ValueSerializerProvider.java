/*
 * Returns the INSTANCE field of TokenResponseSerializer from serializer(), on every call.
 */
package app.auth.serializers;

import kotlinx.serialization.KSerializer;

public final class ValueSerializerProvider {
    public final KSerializer serializer() {
        return TokenResponseSerializer.INSTANCE;
    }
}
