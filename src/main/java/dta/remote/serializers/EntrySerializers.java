package dta.remote.serializers;

public final class EntrySerializers {
    public final kg.a_2 serializer() {
        // Returns the static ArticleSerializer.INSTANCE field, not a new serializer.
        return ArticleSerializer.INSTANCE;
    }
}
