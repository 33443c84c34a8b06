/*
 * Stores one PodcastRepository2 passed to the constructor, exposed as a final field that is never
 * reassigned.
 */
package app.podcast2;

import app.podcast.PodcastRepository2;

public final class PodcastRepositoryHolder {
    public final PodcastRepository2 repository;

    public PodcastRepositoryHolder(PodcastRepository2 repository) {
        this.repository = repository;
    }
}
