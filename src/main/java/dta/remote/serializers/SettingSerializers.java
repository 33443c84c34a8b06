package dta.remote.serializers;

public final class SettingSerializers {
    public final kg.a_2 serializer() {
        // Returns the static PublicationDtoSerializer.INSTANCE field, not a new serializer.
        return PublicationDtoSerializer.INSTANCE;
    }
}
