/*
 * serializer() always returns the shared TermIdSerializer instance.
 */
package app.piano;

import kotlinx.serialization.KSerializer;

public final class QuaternarySerializerHolder {
    public final KSerializer serializer() {
        return TermIdSerializer.INSTANCE;
    }
}
