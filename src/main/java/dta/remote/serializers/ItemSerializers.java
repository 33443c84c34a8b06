/*
 * Returns the shared ArchivDtoSerializer instance instead of creating a serializer.
 */
package dta.remote.serializers;

public final class ItemSerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        return ArchivDtoSerializer.INSTANCE;
    }
}
