package app.base;

/**
 * The default value that Constants reads during its static setup.
 */
public final class Defaults {
    public static final int VALUE = 0;

    private Defaults() {
    }
}
