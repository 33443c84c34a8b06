/*
 * Returns the shared ArchivEntryDtoSerializer instance instead of creating a serializer.
 */
package dta.remote.serializers;

public final class RecordSerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        return ArchivEntryDtoSerializer.INSTANCE;
    }
}
