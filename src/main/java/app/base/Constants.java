/*
 * Fixes DEFAULT_VALUE at 0 and reads Defaults.VALUE during static initialization.
 */
package app.base;

public abstract class Constants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        int defaultsValue = Defaults.VALUE;
    }
}
