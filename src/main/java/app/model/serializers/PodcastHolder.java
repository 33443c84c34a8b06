/*
 * A JsonListSerializer whose elements are handled by the Podcast serializer; PODCAST is a shared
 * prebuilt instance for that element type.
 */
package app.model.serializers;

import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast;

import kotlinx.serialization.KSerializer;

import app.serial.time.JsonListSerializer;

public final class PodcastHolder extends JsonListSerializer {
    public static final PodcastHolder PODCAST = new PodcastHolder(Podcast.Companion.serializer());

    public PodcastHolder(KSerializer elementSerializer) {
        super(elementSerializer);
    }
}
