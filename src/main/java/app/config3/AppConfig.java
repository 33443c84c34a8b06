/*
 * Holds one shared Limit, built from 26, as SIZE_LIMIT.
 */
package app.config3;

import limits.Limit;

public abstract class AppConfig {
    public static final Limit SIZE_LIMIT = new Limit(26);
}
