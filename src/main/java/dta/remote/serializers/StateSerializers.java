/*
 * Returns the shared SectionSerializer instance instead of creating a serializer.
 */
package dta.remote.serializers;

public final class StateSerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        return SectionSerializer.INSTANCE;
    }
}
