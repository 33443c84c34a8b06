package dta.remote.serializers;

public final class ItemSerializers {
    public final kg.a_2 serializer() {
        // Returns the static ArchivDtoSerializer.INSTANCE field, not a new serializer.
        return ArchivDtoSerializer.INSTANCE;
    }
}
