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
}
