package analytics.logs;

public final class MiscSerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the plugin-generated serializer object of TrackingEvent, not a new serializer.
        return de.dorvonor.oneplatform.features.analytics.TrackingEvent.Companion.serializer();
    }
}
