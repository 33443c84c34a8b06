/*
 * Returns the shared ArticleSerializer instance instead of creating a serializer.
 */
package dta.remote.serializers;

public final class EntrySerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        return ArticleSerializer.INSTANCE;
    }
}
