package analytics.logs;

public final class MiscSerializers {
    public final kg.a_2 serializer() {
        // Returns the static TrackingEventSerializer.instance field, not a new serializer.
        return TrackingEventSerializer.instance;
    }
}
