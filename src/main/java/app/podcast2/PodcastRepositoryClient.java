/*
 * Holds a single PodcastRepository2, set in the constructor and never reassigned afterwards.
 */
package app.podcast2;

import app.podcast.PodcastRepository2;

public final class PodcastRepositoryClient {
    public final PodcastRepository2 repository;

    public PodcastRepositoryClient(PodcastRepository2 repository) {
        this.repository = repository;
    }
}
