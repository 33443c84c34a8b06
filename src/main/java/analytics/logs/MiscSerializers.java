package analytics.logs;

public final class MiscSerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the static TrackingEventSerializer.instance field, not a new serializer.
        return TrackingEventSerializer.instance;
    }
}
