/*
 * Keeps a reference to the shared EpaperRepository and has no query methods.
 */
package epaper.download;

import app.epaper.data.EpaperRepository;

public final class EditionQueries {
    public final EpaperRepository database;
    public EditionQueries(EpaperRepository epaperRepository) {
        this.database = epaperRepository;
    }
}
