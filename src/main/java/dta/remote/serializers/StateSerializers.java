package dta.remote.serializers;

public final class StateSerializers {
    public final kg.a_2 serializer() {
        // Returns the static SectionSerializer.INSTANCE field, not a new serializer.
        return SectionSerializer.INSTANCE;
    }
}
