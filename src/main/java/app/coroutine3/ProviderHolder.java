/*
 * Holds one BookmarkSyncer, assigned once in the constructor, and is usable wherever an Analytics
 * is expected.
 */
package app.coroutine3;

import app.bookmark.BookmarkSyncer;

public final class ProviderHolder implements Analytics {
    public final BookmarkSyncer provider;

    public ProviderHolder(BookmarkSyncer provider) {
        this.provider = provider;
    }
}
