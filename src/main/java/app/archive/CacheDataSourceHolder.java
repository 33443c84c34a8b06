package app.archive;

import Ib.RemoteCache;

/**
 * Carries one RemoteCache; the reference is fixed at construction.
 */
public final class CacheDataSourceHolder {

    public final RemoteCache dataSource;

    public CacheDataSourceHolder(RemoteCache dataSource) {
        this.dataSource = dataSource;
    }

    /** Records [date] as the newest archive issue's day. */
    public final void notify(kotlinx.datetime.LocalDate date) {
        dataSource.setLatestDate(date);
    }
}
