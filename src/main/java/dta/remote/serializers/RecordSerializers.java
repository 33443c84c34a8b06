package dta.remote.serializers;

public final class RecordSerializers {
    public final kg.a_2 serializer() {
        // Returns the static ArchivEntryDtoSerializer.INSTANCE field, not a new serializer.
        return ArchivEntryDtoSerializer.INSTANCE;
    }
}
