/*
 * Returns the shared AppLinkComponentsSerializer instance on every call to serializer().
 */
package app.serialization;

public final class SerializerAccess {
    public final KSerializer serializer() {
        return AppLinkComponentsSerializer.INSTANCE;
    }
}
