/*
 * Keeps a reference to the shared EpaperRepository and exposes no queries itself.
 */
package epaper.download;

import app.epaper.data.EpaperRepository;

public final class AssetQueries {
    public final EpaperRepository database;
    public AssetQueries(EpaperRepository epaperRepository) {
        this.database = epaperRepository;
    }
}
