/*
 * Keeps a reference to the shared EpaperRepository and declares no queries of its own.
 */
package epaper.download;

import app.epaper.data.EpaperRepository;

public final class BookmarkQueries {
    public final EpaperRepository database;
    public BookmarkQueries(EpaperRepository epaperRepository) {
        this.database = epaperRepository;
    }
}
