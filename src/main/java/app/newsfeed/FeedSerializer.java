package app.newsfeed;

import de.dorvonor.oneplatform.features.widgets.data.remote.NewsFeed;
import kotlinx.serialization.KSerializer;

/** The shared serializer of the newsticker feed (the one the serialization plugin made for NewsFeed). */
public final class FeedSerializer {
    public static final KSerializer<NewsFeed> INSTANCE = NewsFeed.Companion.serializer();

    private FeedSerializer() {}
}
