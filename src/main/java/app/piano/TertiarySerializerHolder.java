/*
 * serializer() always returns the shared TermSerializer instance.
 */
package app.piano;

import kotlinx.serialization.KSerializer;

public final class TertiarySerializerHolder {
    public final KSerializer serializer() {
        return TermSerializer.INSTANCE;
    }
}
