/*
 * Implements CookieStore around a DataSource; the class is not final, so subclasses can extend it.
 */
package app.modules;

import cookies.CookieStore;
import source.DataSource;

public class SourceHolder implements CookieStore {
    public final DataSource source;

    public SourceHolder(DataSource dataSource) {
        this.source = dataSource;
    }
}
