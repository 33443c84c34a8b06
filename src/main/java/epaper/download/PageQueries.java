/*
 * Keeps a reference to the shared EpaperRepository and defines no page queries.
 */
package epaper.download;

import app.epaper.data.EpaperRepository;

public final class PageQueries {
    public final EpaperRepository database;
    public PageQueries(EpaperRepository epaperRepository) {
        this.database = epaperRepository;
    }
}
