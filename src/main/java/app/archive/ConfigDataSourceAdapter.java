/*
 * ConfigSource that only keeps the RemoteCache passed in, as a public final field.
 */
package app.archive;

import Ib.RemoteCache;

public final class ConfigDataSourceAdapter implements ConfigSource {

    public final RemoteCache dataSource;

    public ConfigDataSourceAdapter(RemoteCache dataSource) {
        this.dataSource = dataSource;
    }
}
