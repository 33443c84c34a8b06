package app.newsfeed;

import de.dorvonor.oneplatform.features.widgets.data.remote.NewsItem;
import kotlinx.serialization.KSerializer;

/** The shared serializer of one newsticker item (the one the serialization plugin made for NewsItem). */
public final class ItemSerializer {
    public static final KSerializer<NewsItem> INSTANCE = NewsItem.Companion.serializer();

    private ItemSerializer() {}
}
