/*
 * Returns the shared PublicationDtoSerializer instance instead of creating a serializer.
 */
package dta.remote.serializers;

public final class SettingSerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        return PublicationDtoSerializer.INSTANCE;
    }
}
