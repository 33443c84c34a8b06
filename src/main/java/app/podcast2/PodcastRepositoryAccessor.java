/*
 * Wraps one PodcastRepository2 reference, assigned once in the constructor and exposed as a public
 * final field.
 */
package app.podcast2;

import app.podcast.PodcastRepository2;

public final class PodcastRepositoryAccessor {
    public final PodcastRepository2 repository;

    public PodcastRepositoryAccessor(PodcastRepository2 repository) {
        this.repository = repository;
    }
}
