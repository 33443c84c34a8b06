/*
 * ProfileSource that just keeps the given RemoteCache as a final field.
 */
package app.archive;

import Ib.RemoteCache;

public final class ProfileDataSource implements ProfileSource {

    public final RemoteCache dataSource;

    public ProfileDataSource(RemoteCache dataSource) {
        this.dataSource = dataSource;
    }
}
